// Stand-in for the livroandroid helper library (not served by any registry), written from this app's callers.
package br.livroandroid.sherlock.utils;

import android.content.Context;

/**
 * Values kept in the application's SharedPreferences.
 */
public class Pref {
	public static void setString(Context context, String key, String value) {
		String name = LivroAndroidApplication.getInstance().getPrefsTag();
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
