/* Replacement for the OMS client library (not part of this project): a line of an order: SKU, ordered quantity, unit price and tax, and its order line quantities. */
package com.calvitro.oms.domain.order;

import com.calvitro.oms.domain.types.Amount;
import com.calvitro.oms.domain.types.Quantity;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderLine implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String orderLineId;
	private String skuId;
	private String note;
	private Quantity quantity;
	private Amount unitPrice;
	private Amount unitTax;
	private List<OrderLineAttribute> orderLineAttributes = new ArrayList<>();
	private List<OrderLineQuantity> orderLineQuantities = new ArrayList<>();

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

	public String getNote()
	{
		return note;
	}

	public void setNote(final String note)
	{
		this.note = note;
	}

	public Quantity getQuantity()
	{
		return quantity;
	}

	public void setQuantity(final Quantity quantity)
	{
		this.quantity = quantity;
	}

	public Amount getUnitPrice()
	{
		return unitPrice;
	}

	public void setUnitPrice(final Amount unitPrice)
	{
		this.unitPrice = unitPrice;
	}

	public Amount getUnitTax()
	{
		return unitTax;
	}

	public void setUnitTax(final Amount unitTax)
	{
		this.unitTax = unitTax;
	}

	public List<OrderLineAttribute> getOrderLineAttributes()
	{
		return orderLineAttributes;
	}

	public void setOrderLineAttributes(final List<OrderLineAttribute> orderLineAttributes)
	{
		this.orderLineAttributes = orderLineAttributes;
	}

	public List<OrderLineQuantity> getOrderLineQuantities()
	{
		return orderLineQuantities;
	}

	public void setOrderLineQuantities(final List<OrderLineQuantity> orderLineQuantities)
	{
		this.orderLineQuantities = orderLineQuantities;
	}

}
