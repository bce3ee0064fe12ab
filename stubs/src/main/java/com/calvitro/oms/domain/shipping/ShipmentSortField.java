/* Replacement for the OMS client library (not part of this project): the fields shipments can be sorted by. */
package com.calvitro.oms.domain.shipping;

/**
 * A constant's name, as a sort property of a query (QuerySorting), stands for the camel-case property of the UIShipment
 * results (e.g. SHIPMENT_ID sorts by shipmentId).
 */
public enum ShipmentSortField
{
	SHIPMENT_ID, ORDER_ID, LOCATION, OLQS_STATUS, ORDER_DATE, SCHEDULED_SHIPPING_DATE, LAST_NAME
}
