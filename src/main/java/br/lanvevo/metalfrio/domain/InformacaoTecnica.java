package br.lanvevo.metalfrio.domain;

public class InformacaoTecnica {
	public String desc;
	public String descEn;
	public String valor;

	public InformacaoTecnica(String desc, String desc_en, String valor) {
		this.desc = desc;
		this.descEn = desc_en;
		this.valor = valor;
	}
}
