/* Replacement for the OMS client library (not part of this project): a part of an order line's quantity, sourced from one location (location id); the server fills orderId, orderLineId and skuId from its line, and shipment in what it hands out. */
package com.calvitro.oms.domain.order;

import com.calvitro.oms.domain.shipping.Shipment;
import com.calvitro.oms.domain.types.Quantity;
import java.io.Serializable;

public class OrderLineQuantity implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String olqId;
	private String orderId;
	private String orderLineId;
	private String skuId;
	private Quantity quantity;
	private OrderLineQuantityStatus status;
	private String location;
	private Shipment shipment;

	public String getOlqId()
	{
		return olqId;
	}

	public void setOlqId(final String olqId)
	{
		this.olqId = olqId;
	}

	public String getOrderId()
	{
		return orderId;
	}

	public void setOrderId(final String orderId)
	{
		this.orderId = orderId;
	}

	public String getOrderLineId()
	{
		return orderLineId;
	}

	public void setOrderLineId(final String orderLineId)
	{
		this.orderLineId = orderLineId;
	}

	public String getSkuId()
	{
		return skuId;
	}

	public void setSkuId(final String skuId)
	{
		this.skuId = skuId;
	}

	public Quantity getQuantity()
	{
		return quantity;
	}

	public void setQuantity(final Quantity quantity)
	{
		this.quantity = quantity;
	}

	public OrderLineQuantityStatus getStatus()
	{
		return status;
	}

	public void setStatus(final OrderLineQuantityStatus status)
	{
		this.status = status;
	}

	public String getLocation()
	{
		return location;
	}

	public void setLocation(final String location)
	{
		this.location = location;
	}

	public Shipment getShipment()
	{
		return shipment;
	}

	public void setShipment(final Shipment shipment)
	{
		this.shipment = shipment;
	}

}
