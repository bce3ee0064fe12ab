/* Replacement for the OMS client library (not part of this project): a subtotal with its tax. */
package com.calvitro.oms.domain.types;

import java.io.Serializable;

public class Price implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Amount subTotal;
	private Amount tax;

	public Amount getSubTotal()
	{
		return subTotal;
	}

	public void setSubTotal(final Amount subTotal)
	{
		this.subTotal = subTotal;
	}

	public Amount getTax()
	{
		return tax;
	}

	public void setTax(final Amount tax)
	{
		this.tax = tax;
	}

}
