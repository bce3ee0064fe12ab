/* Replacement for the OMS client library (not part of this project): locations, bins, item locations and inventory statuses. */
package com.calvitro.oms.api.inventory;

import java.util.List;

import com.calvitro.oms.api.Pageable;
import com.calvitro.oms.domain.inventory.Bin;
import com.calvitro.oms.domain.inventory.BinQueryObject;
import com.calvitro.oms.domain.inventory.ItemLocation;
import com.calvitro.oms.domain.inventory.ItemLocationsQueryObject;
import com.calvitro.oms.domain.inventory.ItemStatus;
import com.calvitro.oms.domain.inventory.Location;
import com.calvitro.oms.domain.inventory.LocationQueryObject;


public interface InventoryFacade
{
	/** Sorted by status code. */
	List<ItemStatus> findAllItemStatuses();

	/** @return the status, or null when there is none with that code */
	ItemStatus getItemStatusByStatusCode(String statusCode);

	/** @throws com.calvitro.oms.domain.exception.EntityValidationException for a blank or existing code */
	ItemStatus createItemStatus(ItemStatus itemStatus);

	Pageable<Location> findStockRoomLocationsByQuery(LocationQueryObject queryObject);

	/** @throws com.calvitro.oms.domain.exception.EntityNotFoundException for an unknown id */
	Location getStockRoomLocationByLocationId(String locationId);

	/**
	 * Creates the location, or replaces the one with the same id.
	 *
	 * @throws com.calvitro.oms.domain.exception.EntityValidationException for a blank id or no role
	 */
	Location createUpdateStockRoomLocation(Location location);

	Pageable<Bin> findBinsByQuery(BinQueryObject queryObject);

	/**
	 * @throws com.calvitro.oms.domain.exception.EntityValidationException for a blank code or location, or a code in
	 *            use at that location
	 * @throws com.calvitro.oms.domain.exception.EntityNotFoundException for an unknown location
	 */
	Bin createBin(Bin bin);

	/** @throws com.calvitro.oms.domain.exception.EntityNotFoundException when there is no such bin */
	void deleteBinByBinCodeLocationId(String binCode, String locationId);

	Pageable<ItemLocation> findItemLocationsByQuery(ItemLocationsQueryObject queryObject);
}
