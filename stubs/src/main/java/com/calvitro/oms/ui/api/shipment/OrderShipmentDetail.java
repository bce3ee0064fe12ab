/* Replacement for the OMS client library (not part of this project): an order line quantity with its order line and, when asked for, the available-to-sell quantities of its SKU per location (value: the location description). */
package com.calvitro.oms.ui.api.shipment;

import com.calvitro.oms.domain.ats.AtsLocalQuantities;
import com.calvitro.oms.domain.order.OrderLine;
import com.calvitro.oms.domain.order.OrderLineQuantity;
import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

public class OrderShipmentDetail implements Serializable
{
	private static final long serialVersionUID = 1L;

	private OrderLineQuantity orderLineQuantity;
	private OrderLine orderLine;
	private Map<AtsLocalQuantities, String> locationATS;

	public OrderLineQuantity getOrderLineQuantity()
	{
		return orderLineQuantity;
	}

	public void setOrderLineQuantity(final OrderLineQuantity orderLineQuantity)
	{
		this.orderLineQuantity = orderLineQuantity;
	}

	public OrderLine getOrderLine()
	{
		return orderLine;
	}

	public void setOrderLine(final OrderLine orderLine)
	{
		this.orderLine = orderLine;
	}

	public Map<AtsLocalQuantities, String> getLocationATS()
	{
		return locationATS;
	}

	public void setLocationATS(final Map<AtsLocalQuantities, String> locationATS)
	{
		this.locationATS = locationATS;
	}

	/** Same order line quantity id. */
	@Override
	public boolean equals(final Object obj)
	{
		return obj instanceof OrderShipmentDetail && Objects.equals(olqId(), ((OrderShipmentDetail) obj).olqId());
	}

	@Override
	public int hashCode()
	{
		return Objects.hashCode(olqId());
	}

	private String olqId()
	{
		return orderLineQuantity == null ? null : orderLineQuantity.getOlqId();
	}

}
