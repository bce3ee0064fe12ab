/* Replacement for the OMS client library (not part of this project): an amount of money in a currency. */
package com.calvitro.oms.domain.types;

import java.io.Serializable;

public class Amount implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String currencyCode;
	private Double value;

	public Amount()
	{
		// empty
	}

	public Amount(final String currencyCode, final Double value)
	{
		this.currencyCode = currencyCode;
		this.value = value;
	}

	public String getCurrencyCode()
	{
		return currencyCode;
	}

	public void setCurrencyCode(final String currencyCode)
	{
		this.currencyCode = currencyCode;
	}

	public Double getValue()
	{
		return value;
	}

	public void setValue(final Double value)
	{
		this.value = value;
	}

}
