/* Replacement for the OMS client library (not part of this project): an inventory status (ON_HAND, ...). */
package com.calvitro.oms.domain.inventory;

import java.io.Serializable;

import com.calvitro.commons.dto.EntityDto;


/** Compared by identity: the admin view models look copies and headers up by indexOf. */
public class ItemStatus implements EntityDto, Serializable
{
	private static final long serialVersionUID = 1L;

	private String statusCode;
	private String description;

	@Override
	public String getId()
	{
		return statusCode;
	}

	public String getStatusCode()
	{
		return statusCode;
	}

	public void setStatusCode(final String statusCode)
	{
		this.statusCode = statusCode;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(final String description)
	{
		this.description = description;
	}

	@Override
	public String toString()
	{
		return statusCode;
	}
}
