/*
 * Base for the app's entities that lets each one persist itself. save and delete each take a
 * session from the application singleton, make one call on it, and close that session in finally.
 */
package br.lanvevo.metalfrio.domain;

import android.content.Context;

import br.lanvevo.metalfrio.MetalFrioApplication;
import br.livroandroid.db.Entity;
import br.livroandroid.db.Session;

public abstract class MetalFrioEntity extends Entity{
	
	protected Session getSession(Context ctx) {
		return MetalFrioApplication.getInstance().getSession(ctx);
	}
	
	
	/**
	 * True when session.delete reports more than zero affected rows.
	 */
	public boolean delete(Context ctx) {
		Session session = null;
		try {
			session = MetalFrioApplication.getInstance().getSession(ctx);
			return session.delete(this) > 0;
		} finally {
			session.close();
		}
	}
	
	public long save(Context ctx) {
		Session session = null;
		try {
			session = MetalFrioApplication.getInstance().getSession(ctx);
			return session.saveOrUpdate(this);
		} finally {
			session.close();
		}
	}
	
}
