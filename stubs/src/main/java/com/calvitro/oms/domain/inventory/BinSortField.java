/* Replacement for the OMS client library (not part of this project): sort fields of a bin query. */
package com.calvitro.oms.domain.inventory;

public enum BinSortField
{
	BIN_CODE, LOCATION_ID, DESCRIPTION, PRIORITY
}
