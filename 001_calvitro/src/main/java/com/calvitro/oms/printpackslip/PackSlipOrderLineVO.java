/*
 * Mutable holder for one printed pack-slip line, filled by setters and read by getters, with no
 * logic of its own. Every field is null until set.
 */
package com.calvitro.oms.printpackslip;

import java.util.List;

import com.calvitro.oms.domain.order.OrderLineAttribute;
import com.calvitro.oms.domain.types.Amount;

/**
 * One line of a pack slip: quantity, line total, description, SKU and the line attributes.
 */
public class PackSlipOrderLineVO
{
	/**
	 * The quantity is held as text, not a number, so no arithmetic or range check happens on it
	 * here.
	 */
	private String qty;
	private Amount price;
	private String description;
	private String skuId;
	private List<OrderLineAttribute> lineAttributes;

	public String getQty()
	{
		return qty;
	}

	public void setQty(final String qty)
	{
		this.qty = qty;
	}

	public Amount getPrice()
	{
		return price;
	}

	public void setPrice(final Amount price)
	{
		this.price = price;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(final String description)
	{
		this.description = description;
	}

	public String getSkuId()
	{
		return skuId;
	}

	public void setSkuId(final String skuId)
	{
		this.skuId = skuId;
	}

	public List<OrderLineAttribute> getLineAttributes()
	{
		return lineAttributes;
	}

	/**
	 * The list is stored by reference as passed in, so later changes the caller makes to it show
	 * through getLineAttributes.
	 */
	public void setLineAttributes(final List<OrderLineAttribute> lineAttributes)
	{
		this.lineAttributes = lineAttributes;
	}
}
