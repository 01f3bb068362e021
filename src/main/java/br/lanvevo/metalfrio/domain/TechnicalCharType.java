/*
 * SimpleEntity whose rows live in the "technical_char_type" table.
 */
package br.lanvevo.metalfrio.domain;

public class TechnicalCharType extends SimpleEntity {

	@Override
	public String getTable() {
		return "technical_char_type";
	}
}
