/* Replacement for the OMS client library (not part of this project): the two shipments a split leaves. */
package com.calvitro.oms.domain.shipping;

import java.io.Serializable;

public class ShipmentSplitResult implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Shipment originalShipment;
	private Shipment newShipment;

	public Shipment getOriginalShipment()
	{
		return originalShipment;
	}

	public void setOriginalShipment(final Shipment originalShipment)
	{
		this.originalShipment = originalShipment;
	}

	public Shipment getNewShipment()
	{
		return newShipment;
	}

	public void setNewShipment(final Shipment newShipment)
	{
		this.newShipment = newShipment;
	}

}
