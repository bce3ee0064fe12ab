/*
 * Deletes one list item by its id; DeleteActionContext chooses the implementation by type name.
 */
package com.calvitro.omsadmin.deletestrategy;

public interface DeleteListItemStrategy
{

	void deleteItem(String itemId);
}
