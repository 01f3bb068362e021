package br.lanvevo.metalfrio.domain;

import android.content.Context;

import br.lanvevo.metalfrio.MetalFrioApplication;
import br.livroandroid.db.Entity;
import br.livroandroid.db.Session;

public abstract class MetalFrioEntity extends Entity{
	
	protected Session getSession(Context ctx) {
		Session session = MetalFrioApplication.getInstance().getSession(ctx);
		return session;
	}
	
	
	public boolean delete(Context ctx) {
		Session session = null;
		try {
			session = MetalFrioApplication.getInstance().getSession(ctx);
			int i = session.delete(this);
			boolean result = i > 0;
			return result;
		} finally {
			session.close();
		}
	}
	
	public long save(Context ctx) {
		Session session = null;
		try {
			session = MetalFrioApplication.getInstance().getSession(ctx);
			long id = session.saveOrUpdate(this);
			return id;
		} finally {
			session.close();
		}
	}
	
}
