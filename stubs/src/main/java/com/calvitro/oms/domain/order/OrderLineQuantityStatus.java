/* Replacement for the OMS client library (not part of this project): a status an order line quantity can have (ALLOCATED, PICKED, SHIPPED ...). */
package com.calvitro.oms.domain.order;

import com.calvitro.commons.dto.EntityDto;
import java.io.Serializable;

public class OrderLineQuantityStatus implements EntityDto, Serializable
{
	private static final long serialVersionUID = 1L;

	private String statusCode;
	private String description;
	private boolean active;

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

	public boolean getActive()
	{
		return active;
	}

	public void setActive(final boolean active)
	{
		this.active = active;
	}

	/** The status code. */
	@Override
	public String getId()
	{
		return statusCode;
	}

}
