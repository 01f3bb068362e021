/*
 * Row of the "product_image" table linking a product id to an image URL, copied to and from
 * ContentValues under the column names id_product and url_img.
 */
package br.lanvevo.metalfrio.domain;

import android.content.ContentValues;

public class ProductImage extends MetalFrioEntity {

	public Long id_product;
	public String url_img;

	@Override
	public ContentValues serialize() {
		ContentValues params = new ContentValues();
		params.put("id_product", id_product);
		params.put("url_img", url_img);
		return params;
	}

	@Override
	public void deserialize(ContentValues params) {
		id_product = params.getAsLong("id_product");
		url_img = params.getAsString("url_img");
	}

	@Override
	public String getTable() {
		return "product_image";
	}


}
