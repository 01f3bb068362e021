/*
 * Generic id and name record with an English name variant, serialized to ContentValues under id,
 * name and name_en. Subclasses reuse this mapping and supply the table name, since getTable
 * returns null here.
 */
package br.lanvevo.metalfrio.domain;

import android.content.ContentValues;

public class SimpleEntity extends MetalFrioEntity {

	public Long id;
	public String name;
	
	public String name_en;
	
	@Override
	public ContentValues serialize() {
		ContentValues v = new ContentValues();
		v.put("id", id);
		v.put("name", name);
		
		v.put("name_en", name_en);
		
		return v;
	}

	@Override
	public void deserialize(ContentValues v) {
		id = v.getAsLong("id");
		name = v.getAsString("name");
		
		name_en = v.getAsString("name_en");
		
	}

	@Override
	public String getTable() {
		return null;
	}

}
