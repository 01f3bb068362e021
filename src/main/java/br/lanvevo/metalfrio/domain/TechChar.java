/*
 * Row of "technical_chars" giving a product's value for one technical characteristic type, keyed
 * by id_product and id_char_type, with the value held as text and mapped through ContentValues.
 */
package br.lanvevo.metalfrio.domain;

import android.content.ContentValues;

public class TechChar extends MetalFrioEntity {

	public Long id_product, id_char_type;
	public String value;

	@Override
	public ContentValues serialize() {
		ContentValues cv = new ContentValues();
		cv.put("id_product", id_product);
		cv.put("id_char_type", id_char_type);
		cv.put("value", value);
		return cv;
	}

	@Override
	public void deserialize(ContentValues params) {
		id_product = params.getAsLong("id_product");
		id_char_type = params.getAsLong("id_char_type");
		value = params.getAsString("value");
	}

	@Override
	public String getTable() {
		return "technical_chars";
	}

}
