/*
 * SimpleEntity stored in the "storage_capacity_type" table, reusing the id, name and name_en
 * mapping.
 */
package br.lanvevo.metalfrio.domain;

public class StorageCapacityType extends SimpleEntity {

	@Override
	public String getTable() {
		return "storage_capacity_type";
	}
}
