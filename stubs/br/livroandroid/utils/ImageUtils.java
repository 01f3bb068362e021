// Stand-in for the livroandroid helper library (not served by any registry), written from this app's callers.
package br.livroandroid.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtils {
	public static Bitmap getBitmap(Context context, int drawableId) {
		return BitmapFactory.decodeResource(context.getResources(), drawableId);
	}
}
