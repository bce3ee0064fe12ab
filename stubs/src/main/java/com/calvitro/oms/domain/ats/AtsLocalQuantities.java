/* Replacement for the OMS client library (not part of this project): the ATS quantities at one location. */
package com.calvitro.oms.domain.ats;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;


/** Used as a map key by the shipment editor; equal when location and quantities are equal. */
public class AtsLocalQuantities implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String locationId;
	private List<AtsQuantity> atsQuantities = new ArrayList<>();

	public String getLocationId()
	{
		return locationId;
	}

	public void setLocationId(final String locationId)
	{
		this.locationId = locationId;
	}

	public List<AtsQuantity> getAtsQuantities()
	{
		return atsQuantities;
	}

	public void setAtsQuantities(final List<AtsQuantity> atsQuantities)
	{
		this.atsQuantities = atsQuantities;
	}

	@Override
	public boolean equals(final Object o)
	{
		return o instanceof AtsLocalQuantities && Objects.equals(locationId, ((AtsLocalQuantities) o).locationId)
				&& Objects.equals(atsQuantities, ((AtsLocalQuantities) o).atsQuantities);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(locationId, atsQuantities);
	}

	@Override
	public String toString()
	{
		return locationId + atsQuantities;
	}
}
