/* Replacement for the OMS client library (not part of this project): the fields orders can be sorted by. */
package com.calvitro.oms.domain.order;

/**
 * A constant's name, as a sort property of a query (QuerySorting), stands for the camel-case property of the UIOrder
 * results (e.g. ORDER_ID sorts by orderId).
 */
public enum OrderSortField
{
	ORDER_ID, ISSUE_DATE, SCHEDULED_SHIPPING_DATE, FIRST_NAME, LAST_NAME, STATUS
}
