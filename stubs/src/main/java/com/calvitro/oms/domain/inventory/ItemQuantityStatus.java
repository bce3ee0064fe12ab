/* Replacement for the OMS client library (not part of this project): the status key of an item quantity. */
package com.calvitro.oms.domain.inventory;

import java.io.Serializable;
import java.util.Objects;


/** Map key of {@link ItemLocation#getItemQuantities()}; equal when the status codes are equal. */
public class ItemQuantityStatus implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String statusCode;

	public ItemQuantityStatus()
	{
		// for Spring and copies
	}

	public ItemQuantityStatus(final String statusCode)
	{
		this.statusCode = statusCode;
	}

	public String getStatusCode()
	{
		return statusCode;
	}

	public void setStatusCode(final String statusCode)
	{
		this.statusCode = statusCode;
	}

	@Override
	public boolean equals(final Object o)
	{
		return o instanceof ItemQuantityStatus && Objects.equals(statusCode, ((ItemQuantityStatus) o).statusCode);
	}

	@Override
	public int hashCode()
	{
		return Objects.hashCode(statusCode);
	}

	@Override
	public String toString()
	{
		return statusCode;
	}
}
