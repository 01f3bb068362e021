/*
 * Key account record in the "key_account" table; it declares no fields of its own.
 */
package br.lanvevo.metalfrio.domain;

public class KeyAccount extends SimpleEntity {

	@Override
	public String getTable() {
		return "key_account";
	}
}
