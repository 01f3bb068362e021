/*
 * Link row between a plant and a product, stored in "plant_product". Only the two ids are written
 * and read, under the column names plant and product.
 */
package br.lanvevo.metalfrio.domain;

import android.content.ContentValues;

public class PlantProduct extends MetalFrioEntity{
	public Long plant;
	
	public Long product;
	
	@Override
	public ContentValues serialize() {
		ContentValues params = new ContentValues();
		params.put("plant", plant);
		params.put("product", product);
		return params;
	}

	@Override
	public void deserialize(ContentValues values) {
		plant = values.getAsLong("plant");
		product = values.getAsLong("product");
	}

	@Override
	public String getTable() {
		return "plant_product";
	}

}
