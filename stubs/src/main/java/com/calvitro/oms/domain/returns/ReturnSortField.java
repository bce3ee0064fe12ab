/* Replacement for the OMS client library (not part of this project): the fields returns can be sorted by. */
package com.calvitro.oms.domain.returns;

/**
 * A constant's name, as a sort property of a query (QuerySorting), stands for the camel-case property of the Return
 * results (e.g. RETURN_ID sorts by returnId).
 */
public enum ReturnSortField
{
	RETURN_ID, ORDER_ID, STATE, CREATION_DATE, RETURN_REASON_CODE
}
