/* Replacement for the OMS client library (not part of this project): a quantity of an item at a location now. */
package com.calvitro.oms.domain.inventory;

import java.io.Serializable;

import com.calvitro.oms.domain.types.Quantity;


public class ItemQuantity implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Quantity quantity;

	public ItemQuantity()
	{
		// for Spring and copies
	}

	public ItemQuantity(final Quantity quantity)
	{
		this.quantity = quantity;
	}

	public Quantity getQuantity()
	{
		return quantity;
	}

	public void setQuantity(final Quantity quantity)
	{
		this.quantity = quantity;
	}
}
