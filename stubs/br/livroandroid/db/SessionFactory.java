// Stand-in for the livroandroid helper library (not served by any registry), written from this app's callers.
package br.livroandroid.db;

import android.content.Context;

/**
 * Hands out sessions over one database helper.
 */
public class SessionFactory {
	private final BaseSQLiteOpenHelper helper;

	public SessionFactory(Context context, BaseSQLiteOpenHelper helper) {
		this.helper = helper;
	}

	/** Opens the database, creating it from the helper's scripts on first use. */
	public void configure() {
		helper.getWritableDatabase();
	}

	public Session getSession(Context context) {
		return new Session(helper.getWritableDatabase());
	}
}
