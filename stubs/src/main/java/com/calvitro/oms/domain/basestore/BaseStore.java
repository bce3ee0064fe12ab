/* Replacement for the OMS client library (not part of this project): a base store (a sales channel of the tenant). */
package com.calvitro.oms.domain.basestore;

import java.io.Serializable;

import com.calvitro.commons.dto.EntityDto;


/** Known by its name. */
public class BaseStore implements EntityDto, Serializable
{
	private static final long serialVersionUID = 1L;

	private String name;
	private String description;

	@Override
	public String getId()
	{
		return name;
	}

	public String getName()
	{
		return name;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(final String description)
	{
		this.description = description;
	}
}
