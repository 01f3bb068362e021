/*
 * Link row tying a key account to a plant in "key_account_plant", the table the service queries
 * join to scope products by key account. Only the two ids are mapped; no id column is written.
 */
package br.lanvevo.metalfrio.domain;

import android.content.ContentValues;

public class KeyAccountPlant extends MetalFrioEntity {
	
	public Long key_account;
	
	public Long plant;

	@Override
	public ContentValues serialize() {
		ContentValues params = new ContentValues();
		params.put("key_account", key_account);
		params.put("plant", plant);
		return params;
	}

	@Override
	public void deserialize(ContentValues values) {
		key_account = values.getAsLong("key_account");
		plant = values.getAsLong("plant");
	}

	@Override
	public String getTable() {
		return "key_account_plant";
	}

}
