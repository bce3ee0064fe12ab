/* Replacement for the OMS client library (not part of this project): a shipment with its order and its location. */
package com.calvitro.oms.ui.api.shipment;

import com.calvitro.oms.domain.inventory.Location;
import com.calvitro.oms.domain.order.Order;
import com.calvitro.oms.domain.shipping.Shipment;
import java.io.Serializable;

public class ShipmentDetail implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Shipment shipment;
	private Order order;
	private Location location;

	public Shipment getShipment()
	{
		return shipment;
	}

	public void setShipment(final Shipment shipment)
	{
		this.shipment = shipment;
	}

	public Order getOrder()
	{
		return order;
	}

	public void setOrder(final Order order)
	{
		this.order = order;
	}

	public Location getLocation()
	{
		return location;
	}

	public void setLocation(final Location location)
	{
		this.location = location;
	}

}
