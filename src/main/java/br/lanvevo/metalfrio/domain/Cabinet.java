/*
 * Cabinet record stored in the "cabinet" table, built with names in two languages.
 */
package br.lanvevo.metalfrio.domain;

public class Cabinet extends SimpleEntity{

	public Cabinet() {
		
	}

	public Cabinet(String name, String name_en) {
		this.name = name;
		this.name_en = name_en;
	}

	@Override
	public String getTable() {
		return "cabinet";
	}

}
