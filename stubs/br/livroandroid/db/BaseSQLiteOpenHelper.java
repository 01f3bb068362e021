// Stand-in for the livroandroid helper library (not served by any registry), written from this app's callers.
package br.livroandroid.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;

/**
 * Open helper that can run SQL scripts kept in res/raw.
 */
public abstract class BaseSQLiteOpenHelper extends SQLiteOpenHelper {
	private final Context context;

	public BaseSQLiteOpenHelper(Context context, String name, int version) {
		super(context, name, null, version);
		this.context = context;
	}

	/**
	 * Runs every statement of the raw script, in order. A statement ends with ';' at the end of a
	 * line; lines starting with "--" are comments.
	 */
	public void execScript(SQLiteDatabase db, int rawId, String charset) {
		String script;
		try {
			InputStream in = context.getResources().openRawResource(rawId);
			try {
				script = new String(in.readAllBytes(), charset);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("Could not read script " + rawId, e);
		}
		for (String sql : script.replaceAll("(?m)^\\s*--.*$", "").split(";\\s*(\\n|$)")) {
			if (sql.trim().length() > 0) {
				db.execSQL(sql);
			}
		}
	}
}
