/*
 * Row of "storage_capacity" holding a text value for one product and one storage type, identified
 * by id_product and id_storage_type; the value is kept as a String, not a number.
 */
package br.lanvevo.metalfrio.domain;

import android.content.ContentValues;

public class StorageCapacity extends MetalFrioEntity {

	public Long id_product, id_storage_type;
	public String value;

	@Override
	public ContentValues serialize() {
		ContentValues p = new ContentValues();

		p.put("id_product", id_product);
		p.put("id_storage_type", id_storage_type);
		p.put("value", value);
		return p;
	}

	@Override
	public void deserialize(ContentValues p) {
		id_product = p.getAsLong("id_product");
		id_storage_type = p.getAsLong("id_storage_type");
		value = p.getAsString("value");
	}

	@Override
	public String getTable() {

		return "storage_capacity";
	}

}
