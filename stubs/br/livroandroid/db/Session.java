// Stand-in for the livroandroid helper library (not served by any registry), written from this app's callers.
package br.livroandroid.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes entities in the SQLite database. The database belongs to the factory's helper,
 * which keeps it open for the next session, so close releases nothing.
 */
public class Session {
	private final SQLiteDatabase db;

	Session(SQLiteDatabase db) {
		this.db = db;
	}

	public <T extends Entity> List<T> findAll(Class<T> cls) {
		return findAll(cls, null, null, null);
	}

	public <T extends Entity> List<T> findAll(Class<T> cls, String where, String[] args, String orderBy) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.query(newInstance(cls).getTable(), null, where, args, null, null, orderBy);
		try {
			while (cursor.moveToNext()) {
				T entity = newInstance(cls);
				entity.deserialize(CursorUtils.getContentValues(cursor));
				list.add(entity);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/** The row with that id, or null. */
	public <T extends Entity> T get(Class<T> cls, Long id) {
		List<T> list = findAll(cls, "id = ?", new String[] { String.valueOf(id) }, null);
		return list.isEmpty() ? null : list.get(0);
	}

	public Cursor query(String tables, String[] columns, String where, String[] args, String groupBy, String having,
			String orderBy) {
		return db.query(tables, columns, where, args, groupBy, having, orderBy);
	}

	/** Updates the row with the entity's id, or inserts it; returns the id, or -1 on failure. */
	public long saveOrUpdate(Entity entity) {
		ContentValues values = entity.serialize();
		Long id = entity.getId();
		if (id != null && db.update(entity.getTable(), values, "id = ?", new String[] { id.toString() }) > 0) {
			return id;
		}
		long newId = db.insert(entity.getTable(), null, values);
		if (newId > 0) {
			entity.setId(newId);
		}
		return newId;
	}

	/** Deletes the row with the entity's id; returns the rows deleted. */
	public int delete(Entity entity) {
		return db.delete(entity.getTable(), "id = ?", new String[] { String.valueOf(entity.getId()) });
	}

	public void close() {
	}

	private static <T extends Entity> T newInstance(Class<T> cls) {
		try {
			return cls.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException(cls.getName(), e);
		}
	}
}
