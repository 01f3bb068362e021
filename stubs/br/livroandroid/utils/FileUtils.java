// Stand-in for the livroandroid helper library (not served by any registry), written from this app's callers.
package br.livroandroid.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
	/**
	 * The bytes of a file under assets/; throws IOException when there is none. The charset
	 * names the encoding of text files and does not change the bytes.
	 */
	public static byte[] getFileAssetsBytes(Context context, String path, String charset) throws IOException {
		InputStream in = context.getAssets().open(path);
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}
}
