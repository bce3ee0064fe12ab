/*
 * Replacement for the OMS client library (not part of this project): the inventory REST client, here working on the
 * in-memory store of the OMS replacement instead of calling a server.
 */
package com.calvitro.oms.rest.client.inventory;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.SerializationUtils;
import org.apache.commons.lang3.StringUtils;

import com.calvitro.oms.api.Pageable;
import com.calvitro.oms.api.inventory.InventoryFacade;
import com.calvitro.oms.domain.exception.EntityNotFoundException;
import com.calvitro.oms.domain.exception.EntityValidationException;
import com.calvitro.oms.domain.inventory.Bin;
import com.calvitro.oms.domain.inventory.BinQueryObject;
import com.calvitro.oms.domain.inventory.ItemLocation;
import com.calvitro.oms.domain.inventory.ItemLocationsQueryObject;
import com.calvitro.oms.domain.inventory.ItemStatus;
import com.calvitro.oms.domain.inventory.Location;
import com.calvitro.oms.domain.inventory.LocationQueryObject;
import com.calvitro.oms.stub.OmsStore;


/**
 * Implements {@link InventoryFacade} over {@link OmsStore}. Like a REST client, it hands out copies and stores copies,
 * so callers' edits reach the store only through the facade.
 */
public class InventoryRestClient implements InventoryFacade
{
	private OmsStore omsStore;

	@Override
	public List<ItemStatus> findAllItemStatuses()
	{
		return omsStore.all(ItemStatus.class).stream().sorted(Comparator.comparing(ItemStatus::getStatusCode))
				.map(SerializationUtils::clone).collect(Collectors.toList());
	}

	@Override
	public ItemStatus getItemStatusByStatusCode(final String statusCode)
	{
		final ItemStatus status = findItemStatus(statusCode);
		return status == null ? null : SerializationUtils.clone(status);
	}

	@Override
	public ItemStatus createItemStatus(final ItemStatus itemStatus)
	{
		if (itemStatus == null || StringUtils.isBlank(itemStatus.getStatusCode()))
		{
			throw new EntityValidationException("An item status needs a status code");
		}
		final ItemStatus created = SerializationUtils.clone(itemStatus);
		created.setStatusCode(created.getStatusCode().trim());
		synchronized (omsStore)
		{
			if (findItemStatus(created.getStatusCode()) != null)
			{
				throw new EntityValidationException("Item status '" + created.getStatusCode() + "' already exists");
			}
			omsStore.putEntity(created);
		}
		return SerializationUtils.clone(created);
	}

	/** @return the stored status whose code equals the given one ignoring case, or null */
	private ItemStatus findItemStatus(final String statusCode)
	{
		return omsStore.all(ItemStatus.class).stream().filter(s -> StringUtils.equalsIgnoreCase(s.getStatusCode(), statusCode))
				.findFirst().orElse(null);
	}

	@Override
	public Pageable<Location> findStockRoomLocationsByQuery(final LocationQueryObject query)
	{
		final List<Location> locations = omsStore.all(Location.class);
		locations.sort(Comparator.comparing(Location::getLocationId));
		return OmsStore.copyPage(OmsStore.page(locations,
				l -> containsIgnoreCase(l.getLocationId(), query.getLocationId())
						&& containsIgnoreCase(l.getStoreName(), query.getLocationName()),
				query));
	}

	@Override
	public Location getStockRoomLocationByLocationId(final String locationId)
	{
		return SerializationUtils.clone(omsStore.get(Location.class, locationId));
	}

	@Override
	public Location createUpdateStockRoomLocation(final Location location)
	{
		if (location == null || StringUtils.isBlank(location.getLocationId()))
		{
			throw new EntityValidationException("A location needs a location id");
		}
		if (location.getLocationRoles() == null || location.getLocationRoles().isEmpty())
		{
			throw new EntityValidationException("Location '" + location.getLocationId() + "' needs at least one role");
		}
		final Location stored = SerializationUtils.clone(location);
		stored.setLocationId(stored.getLocationId().trim());
		omsStore.putEntity(stored);
		return SerializationUtils.clone(stored);
	}

	@Override
	public Pageable<Bin> findBinsByQuery(final BinQueryObject query)
	{
		final List<Bin> bins = omsStore.all(Bin.class);
		bins.sort(Comparator.comparing(Bin::getLocationId).thenComparingInt(Bin::getPriority).thenComparing(Bin::getBinCode));
		return OmsStore.copyPage(OmsStore.page(bins,
				b -> containsIgnoreCase(b.getBinCode(), query.getBinCode())
						&& (StringUtils.isBlank(query.getLocationId()) || StringUtils.equalsIgnoreCase(b.getLocationId(),
								query.getLocationId().trim())),
				query));
	}

	@Override
	public Bin createBin(final Bin bin)
	{
		if (bin == null || StringUtils.isBlank(bin.getBinCode()) || StringUtils.isBlank(bin.getLocationId()))
		{
			throw new EntityValidationException("A bin needs a bin code and a location id");
		}
		final Bin created = SerializationUtils.clone(bin);
		created.setBinCode(created.getBinCode().trim());
		created.setLocationId(omsStore.get(Location.class, created.getLocationId().trim()).getLocationId());
		synchronized (omsStore)
		{
			if (omsStore.find(Bin.class, created.getId()) != null)
			{
				throw new EntityValidationException("Bin '" + created.getBinCode() + "' already exists at location '"
						+ created.getLocationId() + "'");
			}
			omsStore.putEntity(created);
		}
		return SerializationUtils.clone(created);
	}

	@Override
	public void deleteBinByBinCodeLocationId(final String binCode, final String locationId)
	{
		if (omsStore.remove(Bin.class, Bin.idOf(locationId, binCode)) == null)
		{
			throw new EntityNotFoundException("Bin '" + binCode + "' not found at location '" + locationId + "'");
		}
	}

	@Override
	public Pageable<ItemLocation> findItemLocationsByQuery(final ItemLocationsQueryObject query)
	{
		final List<String> locationIds = nonBlank(query.getLocationIds());
		final List<String> skuIds = nonBlank(query.getSkuIds());
		final List<ItemLocation> itemLocations = omsStore.all(ItemLocation.class);
		itemLocations.sort(Comparator.comparing(ItemLocation::getSkuId).thenComparing(ItemLocation::getLocationId));
		return OmsStore.copyPage(OmsStore.page(itemLocations,
				il -> (locationIds.isEmpty() || locationIds.stream().anyMatch(id -> id.equalsIgnoreCase(il.getLocationId())))
						&& (skuIds.isEmpty() || skuIds.stream().anyMatch(sku -> containsIgnoreCase(il.getSkuId(), sku))),
				query));
	}

	/** True when the part is blank (no filter) or the value contains it, ignoring case and the part's outer spaces. */
	static boolean containsIgnoreCase(final String value, final String part)
	{
		return StringUtils.isBlank(part) || StringUtils.containsIgnoreCase(value, part.trim());
	}

	private static List<String> nonBlank(final List<String> values)
	{
		return values == null ? List.of()
				: values.stream().filter(StringUtils::isNotBlank).map(String::trim).collect(Collectors.toList());
	}

	public void setOmsStore(final OmsStore omsStore)
	{
		this.omsStore = omsStore;
	}
}
