/* Replacement for the OMS client library (not part of this project): query for item locations. */
package com.calvitro.oms.domain.inventory;

import java.util.List;

import com.calvitro.oms.domain.QueryObject;


/**
 * Null, empty or all-blank lists do not filter. A location id matches the whole id (any case); a SKU id matches a
 * case-insensitive part of the SKU.
 */
public class ItemLocationsQueryObject extends QueryObject<ItemLocationSortField>
{
	private List<String> locationIds;
	private List<String> skuIds;

	public List<String> getLocationIds()
	{
		return locationIds;
	}

	public void setLocationIds(final List<String> locationIds)
	{
		this.locationIds = locationIds;
	}

	public List<String> getSkuIds()
	{
		return skuIds;
	}

	public void setSkuIds(final List<String> skuIds)
	{
		this.skuIds = skuIds;
	}
}
