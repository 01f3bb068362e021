/*
 * Holds two description strings and an optional value; the two-argument constructor leaves valor
 * null.
 */
package br.lanvevo.metalfrio.view;

public class ProductDetailsView {
	public String desc;
	public String descEn;
	public String valor;

	public ProductDetailsView(String desc, String desc_en, String valor) {
		this.desc = desc;
		this.descEn = desc_en;
		this.valor = valor;
	}

	public ProductDetailsView(String desc, String desc_en) {
		this(desc, desc_en, null);
	}
}
