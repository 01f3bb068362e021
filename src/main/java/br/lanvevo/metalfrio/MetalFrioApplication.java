/*
 * Application subclass that builds one SessionFactory at startup over MetalFrioSQLiteOpenHelper;
 * getSession hands out sessions from it, so it works only after onCreate has run. It also gives
 * the base class its log tag, prefs name and progress view id, and holds a language flag and a
 * height that screens share through getInstance.
 */
package br.lanvevo.metalfrio;

import android.content.Context;

import br.livroandroid.db.Session;
import br.livroandroid.db.SessionFactory;
import br.livroandroid.sherlock.utils.LivroAndroidApplication;

public class MetalFrioApplication extends LivroAndroidApplication {
	private SessionFactory sf;
	private boolean isPt;
	public int height;
	
	/**
	 * Casts the base class singleton, so it holds only while the manifest names this class as the
	 * application.
	 */
	public static MetalFrioApplication getInstance() {
		return (MetalFrioApplication) LivroAndroidApplication.getInstance();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		Context context = getBaseContext();
		sf = new SessionFactory(context, new MetalFrioSQLiteOpenHelper(context));
		sf.configure();
	}

	public Session getSession(Context c) {
		return sf.getSession(c);
	}

	@Override
	public String getLogCatTag() {
		return "metalfrio";
	}

	@Override
	public String getPrefsTag() {
		return "metal_frio_prefs";
	}
	
	@Override
	public int getProgressId() {
	    return R.id.progress;
	}

	@Override
	public int getLogoAlert() {
		return 0;
	}
	
	public boolean isPt() {
		return isPt;
	}

	public void setPt(boolean pt) {
		this.isPt = pt;
	}
	
}
