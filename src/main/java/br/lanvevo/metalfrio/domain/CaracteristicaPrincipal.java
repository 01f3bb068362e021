/*
 * Holds a single description string in the public field desc.
 */
package br.lanvevo.metalfrio.domain;

public class CaracteristicaPrincipal {
	public String desc;

	public CaracteristicaPrincipal(String desc) {
		this.desc = desc;
	}
}
