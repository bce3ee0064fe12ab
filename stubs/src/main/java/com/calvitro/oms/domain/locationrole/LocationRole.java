/* Replacement for the OMS client library (not part of this project): what a location is used for. */
package com.calvitro.oms.domain.locationrole;

public enum LocationRole
{
	/** Ships orders to customers. */
	FULFILLMENT,
	/** Customers collect their orders here. */
	PICKUP,
	/** Accepts returned goods. */
	RETURN
}
