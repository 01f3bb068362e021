// Stand-in for the livroandroid helper library (not served by any registry), written from this app's callers.
package br.livroandroid.db;

import android.content.ContentValues;
import android.database.Cursor;

public class CursorUtils {
	/** The current row, each column under its name with its SQLite type. */
	public static ContentValues getContentValues(Cursor cursor) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			String name = cursor.getColumnName(i);
			switch (cursor.getType(i)) {
			case Cursor.FIELD_TYPE_INTEGER:
				values.put(name, cursor.getLong(i));
				break;
			case Cursor.FIELD_TYPE_FLOAT:
				values.put(name, cursor.getDouble(i));
				break;
			case Cursor.FIELD_TYPE_BLOB:
				values.put(name, cursor.getBlob(i));
				break;
			case Cursor.FIELD_TYPE_NULL:
				values.putNull(name);
				break;
			default:
				values.put(name, cursor.getString(i));
			}
		}
		return values;
	}
}
