// Stand-in for the livroandroid helper library (not served by any registry), written from this app's callers.
package br.livroandroid.utils;

import android.content.Context;

public class ColorUtils {
	@SuppressWarnings("deprecation")
	public static int getColor(Context context, int colorId) {
		return context.getResources().getColor(colorId);
	}
}
