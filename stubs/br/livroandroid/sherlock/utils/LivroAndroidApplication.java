// Stand-in for the livroandroid helper library (not served by any registry), written from this app's callers.
package br.livroandroid.sherlock.utils;

import android.app.Application;

/**
 * Base application: keeps the running instance and the app's tags and ids.
 */
public abstract class LivroAndroidApplication extends Application {
	private static LivroAndroidApplication instance;

	public static LivroAndroidApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public abstract String getLogCatTag();

	/** Name of the SharedPreferences file that Pref uses. */
	public abstract String getPrefsTag();

	/** Id of the view shown while a task runs. */
	public abstract int getProgressId();

	/** Icon of the alert dialogs, 0 for none. */
	public abstract int getLogoAlert();
}
