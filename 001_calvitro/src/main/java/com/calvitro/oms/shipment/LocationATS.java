/*
 * Immutable pairing of a location's ATS quantities with the text shown for that location. Equality
 * and hashing use both parts together, so two entries with the same quantities but different text
 * are distinct.
 */
package com.calvitro.oms.shipment;

import com.calvitro.oms.domain.ats.AtsLocalQuantities;

import java.io.Serializable;
import java.util.Objects;

/**
 * One location a shipment line could be sourced from: its ATS quantities and the text shown for it.
 */
public class LocationATS implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final AtsLocalQuantities itemLocationAts;

	private final String locationDescription;

	public LocationATS(final AtsLocalQuantities itemLocationAts, final String locationDescription)
	{
		this.itemLocationAts = itemLocationAts;
		this.locationDescription = locationDescription;
	}

	public AtsLocalQuantities getItemLocationAts()
	{
		return itemLocationAts;
	}

	public String getLocationDescription()
	{
		return locationDescription;
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		// Using instanceof rather than a class check lets an instance of a subclass equal a
		// LocationATS that has the same two field values.
		if (!(obj instanceof LocationATS))
		{
			return false;
		}
		final LocationATS other = (LocationATS) obj;
		return Objects.equals(itemLocationAts, other.itemLocationAts)
				&& Objects.equals(locationDescription, other.locationDescription);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(itemLocationAts, locationDescription);
	}

	@Override
	public String toString()
	{
		// The description comes first, then the quantities' own toString. A null description
		// prints as the text null.
		return locationDescription + " " + itemLocationAts;
	}
}
