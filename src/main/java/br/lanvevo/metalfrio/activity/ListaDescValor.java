/*
 * One description with an optional value; show and cinza decide its visibility and background in
 * the adapter.
 */
package br.lanvevo.metalfrio.activity;

public class ListaDescValor {
	public String desc;
	public String valor;
	public boolean show;
	public boolean cinza;
	
	public ListaDescValor(String desc, String valor) {
		this.desc = desc;
		this.valor = valor;
	}
	
	public ListaDescValor(String desc) {
		this.desc = desc;
	}
}
