/* Replacement for the OMS client library (not part of this project): a line of a return: the order line and the returned quantity. */
package com.calvitro.oms.domain.returns;

import com.calvitro.oms.domain.order.OrderLine;
import com.calvitro.oms.domain.types.Quantity;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ReturnOrderLine implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String returnOrderLineId;
	private OrderLine orderLine;
	private Quantity quantity;
	private String returnOrderLineStatus;
	private Map<String, String> properties = new HashMap<>();

	public String getReturnOrderLineId()
	{
		return returnOrderLineId;
	}

	public void setReturnOrderLineId(final String returnOrderLineId)
	{
		this.returnOrderLineId = returnOrderLineId;
	}

	public OrderLine getOrderLine()
	{
		return orderLine;
	}

	public void setOrderLine(final OrderLine orderLine)
	{
		this.orderLine = orderLine;
	}

	public Quantity getQuantity()
	{
		return quantity;
	}

	public void setQuantity(final Quantity quantity)
	{
		this.quantity = quantity;
	}

	public String getReturnOrderLineStatus()
	{
		return returnOrderLineStatus;
	}

	public void setReturnOrderLineStatus(final String returnOrderLineStatus)
	{
		this.returnOrderLineStatus = returnOrderLineStatus;
	}

	public Map<String, String> getProperties()
	{
		return properties;
	}

	public void setProperties(final Map<String, String> properties)
	{
		this.properties = properties;
	}

	/** Same return line id and same order line id (the quantity may change while the line is a map key). */
	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof ReturnOrderLine))
		{
			return false;
		}
		final ReturnOrderLine other = (ReturnOrderLine) obj;
		return Objects.equals(returnOrderLineId, other.returnOrderLineId) && Objects.equals(orderLineId(), other.orderLineId());
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(returnOrderLineId, orderLineId());
	}

	private String orderLineId()
	{
		return orderLine == null ? null : orderLine.getOrderLineId();
	}

}
