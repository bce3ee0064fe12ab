/* Replacement for the OMS client library (not part of this project): the shipment that brings an online return back. */
package com.calvitro.oms.domain.returns;

import java.io.Serializable;

public class ReturnShipment implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String trackingId;

	public String getTrackingId()
	{
		return trackingId;
	}

	public void setTrackingId(final String trackingId)
	{
		this.trackingId = trackingId;
	}

}
