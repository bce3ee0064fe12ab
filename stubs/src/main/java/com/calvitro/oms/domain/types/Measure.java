/* Replacement for the OMS client library (not part of this project): a measured value (length, weight) in a unit. */
package com.calvitro.oms.domain.types;

import java.io.Serializable;

public class Measure implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String unitCode;
	private Double value;

	public String getUnitCode()
	{
		return unitCode;
	}

	public void setUnitCode(final String unitCode)
	{
		this.unitCode = unitCode;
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
