package br.lanvevo.metalfrio.view;

/**
 * One cell of GridViewAdapter: a product of a key account with its thumbnail asset.
 */
public class KeyAccountView {
	public Long id;
	public Long idSalesForce;
	public String desc;
	public String nomeImg;
	public boolean favorito;

	public KeyAccountView(Long id, String desc, String nomeImg, Double capacity, boolean favorito) {
		this.id = id;
		this.desc = desc;
		this.nomeImg = nomeImg;
		this.favorito = favorito;
	}

	public KeyAccountView(Long id, Long idSalesForce, String desc, String nomeImg, Double capacity, boolean favorito) {
		this(id, desc, nomeImg, capacity, favorito);
		this.idSalesForce = idSalesForce;
	}
}
