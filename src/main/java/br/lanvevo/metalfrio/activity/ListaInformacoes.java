/*
 * A named group of description/value entries that starts closed with an empty list; aberto records
 * whether the adapter shows its entries.
 */
package br.lanvevo.metalfrio.activity;

import java.util.ArrayList;
import java.util.List;

public class ListaInformacoes{
	public String nome;
	public boolean aberto;
	public boolean setaAberta;
	public List<ListaDescValor> listaDescValor;
	public int tipo;
	
	public ListaInformacoes(String nome, int tipo){
		this.nome = nome;
		this.tipo = tipo;
		aberto = false;
		setaAberta = false;
		listaDescValor = new ArrayList<ListaDescValor>();
	}
}
