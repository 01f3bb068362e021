/*
 * Named characteristic type in "main_characteristics_type", looked up through
 * MainCharacteristics.id_type.
 */
package br.lanvevo.metalfrio.domain;

public class MainCharacteristicsType extends SimpleEntity {

	@Override
	public String getTable() {
		return "main_characteristics_type";
	}
}
