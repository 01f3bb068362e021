package br.lanvevo.metalfrio.domain;

public class CaracteristicaPricinpal {
	public String desc;

	public CaracteristicaPricinpal(String desc) {
		this.desc = desc;
	}
}
