// Stand-in for the livroandroid helper library (not served by any registry), written from this app's callers.
package br.livroandroid.utils;

import android.content.Context;
import android.util.TypedValue;

public class AndroidUtils {
	public static int getHeightPixels(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** Converts dp to pixels for the screen's density. */
	public static float toPixels(Context context, float dip) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
	}
}
