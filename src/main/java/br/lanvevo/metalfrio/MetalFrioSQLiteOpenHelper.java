package br.lanvevo.metalfrio;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.livroandroid.db.BaseSQLiteOpenHelper;

public class MetalFrioSQLiteOpenHelper extends BaseSQLiteOpenHelper {
	/**
	 * Raising this calls onUpgrade on existing installs, and onUpgrade is empty, so existing
	 * tables stay as they are.
	 */
	private static final int DB_VERSION = 1;
	private static final String DB_NAME = "metal_frio";

	public MetalFrioSQLiteOpenHelper(Context ctx) {
		super(ctx, DB_NAME, DB_VERSION);
	}

	/**
	 * Runs only when the database file is first created. The create script must run before the
	 * inserts that fill its tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Executa o script de criação das tabelas
		execScript(db, R.raw.script_create_1, "UTF-8");
		
		// Inserts iniciais.
		execScript(db, R.raw.script_inserts_2, "UTF-8");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Aqui você pode tratar como migrar a base de dados da versão antiga para a nova.

	}
}
