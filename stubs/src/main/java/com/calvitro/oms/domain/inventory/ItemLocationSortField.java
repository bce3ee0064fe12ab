/* Replacement for the OMS client library (not part of this project): sort fields of an item-location query. */
package com.calvitro.oms.domain.inventory;

public enum ItemLocationSortField
{
	SKU_ID, LOCATION_ID
}
