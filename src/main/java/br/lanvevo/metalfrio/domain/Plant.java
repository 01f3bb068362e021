/*
 * Plant record in the "plant" table; getCountriesBySaleForce lists plants per key account.
 */
package br.lanvevo.metalfrio.domain;

public class Plant extends SimpleEntity{

	@Override
	public String getTable() {
		return "plant";
	}

}
