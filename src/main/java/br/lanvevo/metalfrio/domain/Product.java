/*
 * Product entity mapped to the "product" table, converting between its public fields and Android
 * ContentValues keyed by column name; serialize and deserialize cover id, name, cabinet, favorite
 * and capacity.
 */
package br.lanvevo.metalfrio.domain;

import android.content.ContentValues;

public class Product extends MetalFrioEntity {

	public Long cabinet, favorite;
	public String name, urlImg;
	public Double capacity;

	public Product() {

	}

	/**
	 * Sets the inherited id along with name, image URL and capacity; cabinet and favorite stay
	 * null.
	 */
	public Product(Long id, String name, String urlImg, Double capacity) {

		this.id = id;
		this.name = name;
		this.urlImg = urlImg;
		this.capacity = capacity;

	}

	@Override
	public ContentValues serialize() {
		ContentValues params = new ContentValues();

		params.put("id", id);
		params.put("name", name);
		params.put("cabinet", cabinet);
		params.put("favorite", favorite);
		params.put("capacity", capacity);

		return params;
	}

	@Override
	public void deserialize(ContentValues params) {
		id = params.getAsLong("id");
		name = params.getAsString("name");
		cabinet = params.getAsLong("cabinet");
		favorite = params.getAsLong("favorite");
		capacity = params.getAsDouble("capacity");
	}

	@Override
	public String getTable() {

		return "product";
	}

}
