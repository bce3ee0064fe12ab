/* Replacement for the OMS client library (not part of this project): query for stock locations. */
package com.calvitro.oms.domain.inventory;

import com.calvitro.oms.domain.QueryObject;


/** Blank fields do not filter; both match case-insensitive parts (locationName against the store name). */
public class LocationQueryObject extends QueryObject<LocationSortField>
{
	private String locationId;
	private String locationName;

	public String getLocationId()
	{
		return locationId;
	}

	public void setLocationId(final String locationId)
	{
		this.locationId = locationId;
	}

	public String getLocationName()
	{
		return locationName;
	}

	public void setLocationName(final String locationName)
	{
		this.locationName = locationName;
	}
}
