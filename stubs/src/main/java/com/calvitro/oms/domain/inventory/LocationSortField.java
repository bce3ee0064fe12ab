/* Replacement for the OMS client library (not part of this project): sort fields of a location query. */
package com.calvitro.oms.domain.inventory;

public enum LocationSortField
{
	LOCATION_ID, STORE_NAME, PRIORITY
}
