/*
 * Links a product to one main characteristic type. getMainCharacteristics resolves id_type to a
 * MainCharacteristicsType for its names, and only the two ids are mapped to and from
 * ContentValues.
 */
package br.lanvevo.metalfrio.domain;

import android.content.ContentValues;

public class MainCharacteristics extends MetalFrioEntity {
	
	public Long id_product;
	
	public Long id_type;

	@Override
	public ContentValues serialize() {
		ContentValues params = new ContentValues();
		params.put("id_product", id_product);
		params.put("id_type", id_type);
		return params;
	}

	@Override
	public void deserialize(ContentValues values) {
		id_product = values.getAsLong("id_product");
		id_type = values.getAsLong("id_type");
	}

	@Override
	public String getTable() {
		return "main_characteristics";
	}

}
