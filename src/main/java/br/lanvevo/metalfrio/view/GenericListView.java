package br.lanvevo.metalfrio.view;

/**
 * One row of ListViewAdapter: an id with its Portuguese and English names.
 */
public class GenericListView {
	public Long id;
	public String desc;
	public String descEn;
	public boolean favorito;

	public GenericListView(Long id, String desc, String descEn) {
		this.id = id;
		this.desc = desc;
		this.descEn = descEn;
	}

	public GenericListView(Long id, String desc, String descEn, String urlImg, Double capacity, boolean favorito) {
		this(id, desc, descEn);
		this.favorito = favorito;
	}
}
