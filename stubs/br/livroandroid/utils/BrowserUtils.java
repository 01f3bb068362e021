// Stand-in for the livroandroid helper library (not served by any registry), written from this app's callers.
package br.livroandroid.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BrowserUtils {
	/** Opens the URL in the browser. */
	public static void openUrl(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
