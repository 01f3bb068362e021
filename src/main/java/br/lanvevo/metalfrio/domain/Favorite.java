/*
 * Marks one product as a favorite of one key account, stored in the "favorite" table. serialize
 * and deserialize use the same three column names, id included, so a row read back fills every
 * field that was written.
 */
package br.lanvevo.metalfrio.domain;

import android.content.ContentValues;

public class Favorite extends MetalFrioEntity{

	public Long keyAccount;
	
	public Long product;

	@Override
	public ContentValues serialize() {
		ContentValues params = new ContentValues();
		params.put("id", id);
		params.put("key_account", keyAccount);
		params.put("product", product);
		return params;
	}

	@Override
	public void deserialize(ContentValues values) {
		id = values.getAsLong("id");
		keyAccount = values.getAsLong("key_account");
		product = values.getAsLong("product");
	}

	@Override
	public String getTable() {
		return "favorite";
	}

}
