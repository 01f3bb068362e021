// Stand-in for the livroandroid helper library (not served by any registry), written from this app's callers.
package br.livroandroid.db;

import android.content.ContentValues;

/**
 * A row of one table: Session maps it through serialize, deserialize and getTable.
 */
public abstract class Entity {
	public Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public abstract ContentValues serialize();

	public abstract void deserialize(ContentValues values);

	public abstract String getTable();
}
