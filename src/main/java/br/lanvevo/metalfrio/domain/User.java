/*
 * User record stored in the "muser" table, moving id, name and password to and from ContentValues
 * with column names matching the field names; the password string is copied as given.
 */
package br.lanvevo.metalfrio.domain;

import android.content.ContentValues;

public class User extends MetalFrioEntity{
	
	public Long id;
	public String name, password;
	
	@Override
	public ContentValues serialize() {
		ContentValues params = new ContentValues();
		params.put("id", id);
		params.put("name", name);
		params.put("password", password);
		
		return params;
	}

	@Override
	public void deserialize(ContentValues params) {
		id = params.getAsLong("id");
		name = params.getAsString("name");
		password = params.getAsString("password");
	}


	@Override
	public String getTable() {
		return "muser";
	}

}
