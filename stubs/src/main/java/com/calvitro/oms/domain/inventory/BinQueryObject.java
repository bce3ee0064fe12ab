/* Replacement for the OMS client library (not part of this project): query for bins. */
package com.calvitro.oms.domain.inventory;

import com.calvitro.oms.domain.QueryObject;


/** Blank fields do not filter; binCode matches a case-insensitive part, locationId the whole id (any case). */
public class BinQueryObject extends QueryObject<BinSortField>
{
	private String binCode;
	private String locationId;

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
}
