/*
 * Join row of "user_key_account" pairing a user id with a key account id; both fields map to
 * ContentValues under their own names, user and keyAccount.
 */
package br.lanvevo.metalfrio.domain;

import android.content.ContentValues;

public class UserKeyAccount extends MetalFrioEntity {

	public Long user ,keyAccount;
	
	@Override
	public ContentValues serialize() {
		ContentValues values = new ContentValues();
		values.put("user", user);
		values.put("keyAccount", keyAccount);
		
		return values;
	}

	@Override
	public void deserialize(ContentValues values) {
		user = values.getAsLong("user");
		keyAccount = values.getAsLong("keyAccount");
	}
	
	@Override
	public String getTable() {
		return "user_key_account";
	}

}
