/*
 * Plain holder pairing a description with its value, both as text.
 */
package br.lanvevo.metalfrio.domain;

public class CapacidadeArmazenamento {
	public String desc;
	public String valor;

	public CapacidadeArmazenamento(String desc, String valor) {
		this.desc = desc;
		this.valor = valor;
	}
}
