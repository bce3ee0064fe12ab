/* Replacement for the OMS client library (not part of this project): a quantity in a unit. */
package com.calvitro.oms.domain.types;

import java.io.Serializable;

public class Quantity implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String unitCode;
	private int value;

	public Quantity()
	{
		// empty
	}

	public Quantity(final String unitCode, final int value)
	{
		this.unitCode = unitCode;
		this.value = value;
	}

	public String getUnitCode()
	{
		return unitCode;
	}

	public void setUnitCode(final String unitCode)
	{
		this.unitCode = unitCode;
	}

	public int getValue()
	{
		return value;
	}

	public void setValue(final int value)
	{
		this.value = value;
	}

}
