// Stand-in for the livroandroid helper library (not served by any registry), written from this app's callers.
package br.livroandroid.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SDCardUtil {
	/** Writes the bytes to dir/fileName on external storage, replacing any file there. */
	@SuppressWarnings("deprecation")
	public static File writeToSdCard(Context context, String dir, String fileName, byte[] bytes) throws IOException {
		File folder = new File(Environment.getExternalStorageDirectory(), dir);
		folder.mkdirs();
		File file = new File(folder, fileName);
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(bytes);
		} finally {
			out.close();
		}
		return file;
	}
}
