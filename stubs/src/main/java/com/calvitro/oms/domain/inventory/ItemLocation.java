/* Replacement for the OMS client library (not part of this project): the stock of one SKU at one location. */
package com.calvitro.oms.domain.inventory;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import com.calvitro.commons.dto.EntityDto;


/** Quantities by inventory status; each status holds one current or one future quantity. */
public class ItemLocation implements EntityDto, Serializable
{
	private static final long serialVersionUID = 1L;

	private String skuId;
	private String locationId;
	private Map<ItemQuantityStatus, ItemQuantity> itemQuantities = new LinkedHashMap<>();

	/** The store key: "locationId/skuId". */
	@Override
	public String getId()
	{
		return idOf(locationId, skuId);
	}

	public static String idOf(final String locationId, final String skuId)
	{
		return locationId + "/" + skuId;
	}

	public String getSkuId()
	{
		return skuId;
	}

	public void setSkuId(final String skuId)
	{
		this.skuId = skuId;
	}

	public String getLocationId()
	{
		return locationId;
	}

	public void setLocationId(final String locationId)
	{
		this.locationId = locationId;
	}

	public Map<ItemQuantityStatus, ItemQuantity> getItemQuantities()
	{
		return itemQuantities;
	}

	public void setItemQuantities(final Map<ItemQuantityStatus, ItemQuantity> itemQuantities)
	{
		this.itemQuantities = itemQuantities;
	}

	@Override
	public String toString()
	{
		return "ItemLocation[" + getId() + "]";
	}
}
