/* Replacement for the OMS client library (not part of this project): a storage bin inside a location. */
package com.calvitro.oms.domain.inventory;

import java.io.Serializable;

import com.calvitro.commons.dto.EntityDto;


/** A bin is known by its code within its location. */
public class Bin implements EntityDto, Serializable
{
	private static final long serialVersionUID = 1L;

	private String binCode;
	private String locationId;
	private String description;
	private int priority;

	/** The store key: "locationId/binCode". */
	@Override
	public String getId()
	{
		return idOf(locationId, binCode);
	}

	public static String idOf(final String locationId, final String binCode)
	{
		return locationId + "/" + binCode;
	}

	public String getBinCode()
	{
		return binCode;
	}

	public void setBinCode(final String binCode)
	{
		this.binCode = binCode;
	}

	public String getLocationId()
	{
		return locationId;
	}

	public void setLocationId(final String locationId)
	{
		this.locationId = locationId;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(final String description)
	{
		this.description = description;
	}

	/** Lower numbers are picked first. */
	public int getPriority()
	{
		return priority;
	}

	public void setPriority(final int priority)
	{
		this.priority = priority;
	}

	@Override
	public String toString()
	{
		return "Bin[" + getId() + "]";
	}
}
