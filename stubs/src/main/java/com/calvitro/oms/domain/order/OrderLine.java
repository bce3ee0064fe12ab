/* Replacement for the OMS client library (not part of this project): a line of an order: SKU, ordered quantity, unit price and tax, its order line quantities, and its attributes, also read as its free-form properties attribute1, attribute2, ... */
package com.calvitro.oms.domain.order;

import com.calvitro.commons.dto.PropertyAwareDto;
import com.calvitro.oms.domain.types.Amount;
import com.calvitro.oms.domain.types.Quantity;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderLine implements PropertyAwareDto, Serializable
{
	private static final long serialVersionUID = 1L;
	private static final Pattern ATTRIBUTE = Pattern.compile("attribute([1-9][0-9]*)");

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

	/**
	 * @return for "attributeN", the description of the line's Nth attribute (null when it has fewer); null for other
	 *         names
	 */
	@Override
	public String getProperty(final String name)
	{
		final int index = attributeIndex(name);
		return index >= 0 && index < orderLineAttributes.size() ? orderLineAttributes.get(index).getDescription() : null;
	}

	/**
	 * Sets the description of the Nth attribute for "attributeN", adding empty attributes before it as needed.
	 *
	 * @throws IllegalArgumentException
	 *            for another name: an order line holds no other free-form properties
	 */
	@Override
	public void setProperty(final String name, final String value)
	{
		final int index = attributeIndex(name);
		if (index < 0)
		{
			throw new IllegalArgumentException("An order line has the properties attribute1, attribute2, ..., not " + name);
		}
		while (orderLineAttributes.size() <= index)
		{
			orderLineAttributes.add(new OrderLineAttribute());
		}
		orderLineAttributes.get(index).setDescription(value);
	}

	private static int attributeIndex(final String name)
	{
		final Matcher matcher = ATTRIBUTE.matcher(String.valueOf(name));
		return matcher.matches() ? Integer.parseInt(matcher.group(1)) - 1 : -1;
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
