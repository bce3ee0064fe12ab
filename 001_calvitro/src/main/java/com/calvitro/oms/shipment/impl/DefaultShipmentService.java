/*
 * Serves shipment screens by delegating to three REST facades. The UI shipment facade handles
 * searches, line details and pick-slip bins; the inventory facade handles location lookup; the
 * shipment facade handles updates, splits and reallocation. Each facade is set through a setter
 * and must be wired before the methods that use it run. getAllLocations turns a line's ATS map
 * into a sorted list. reallocateOlq groups the selected order line quantities by target location
 * before splitting and reallocating the shipment.
 */
package com.calvitro.oms.shipment.impl;

import com.calvitro.oms.api.Pageable;
import com.calvitro.oms.api.inventory.InventoryFacade;
import com.calvitro.oms.api.shipment.ShipmentFacade;
import com.calvitro.oms.domain.ats.AtsLocalQuantities;
import com.calvitro.oms.domain.inventory.Location;
import com.calvitro.oms.domain.shipping.Shipment;
import com.calvitro.oms.domain.shipping.ShipmentDetails;
import com.calvitro.oms.domain.shipping.ShipmentQueryObject;
import com.calvitro.oms.domain.shipping.ShipmentSplitResult;
import com.calvitro.oms.shipment.LocationATS;
import com.calvitro.oms.shipment.ShipmentService;
import com.calvitro.oms.ui.api.shipment.OrderShipmentDetail;
import com.calvitro.oms.ui.api.shipment.PickSlipBinInfo;
import com.calvitro.oms.ui.api.shipment.ShipmentDetail;
import com.calvitro.oms.ui.api.shipment.UiShipmentFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Default implementation of the ShipmentService
 */
public class DefaultShipmentService implements ShipmentService
{
	/**
	 * Set only through setInventoryFacade, since this class carries no injection annotations.
	 */
	private InventoryFacade inventoryRestClient;

	private ShipmentFacade shipmentRestClient;

	private UiShipmentFacade uiShipmentRestClient;

	@Override
	public Pageable<ShipmentDetail> findShipmentsByQuery(final ShipmentQueryObject queryObject)
	{
		return uiShipmentRestClient.findShipmentDetailsByQuery(queryObject);
	}

	@Override
	public List<LocationATS> getAllLocations(final OrderShipmentDetail shipmentLine)
	{
		// A line without ATS data yields an immutable empty list rather than null.
		if (shipmentLine.getLocationATS() == null)
		{
			return Collections.emptyList();
		}
		final List<LocationATS> result = new ArrayList<LocationATS>();
		for (final Map.Entry<AtsLocalQuantities, String> location : shipmentLine.getLocationATS().entrySet())
		{
			result.add(new LocationATS(location.getKey(), location.getValue()));
		}

		// Sorts by the first ATS quantity, highest first, with location description in natural
		// order as the tie-break.
		Collections.sort(result, new Comparator<LocationATS>()
		{
			@Override
			public int compare(final LocationATS first, final LocationATS second)
			{
				// If either location has no ATS quantities, quantity is not compared at all and
				// only the descriptions decide.
				if (first.getItemLocationAts().getAtsQuantities().isEmpty()
						|| second.getItemLocationAts().getAtsQuantities().isEmpty())
				{
					return new NaturalOrderComparator().compare(first.getLocationDescription(), second.getLocationDescription());
				}
				// Second minus first gives descending order. With quantities 5 and 12, 12 - 5 = 7,
				// so the location with 12 sorts ahead.
				final int comparisonResult = second.getItemLocationAts().getAtsQuantities().get(0).getQuantity()
						.getValue() - first.getItemLocationAts().getAtsQuantities().get(0).getQuantity().getValue();
				if (comparisonResult == 0)
				{
					return new NaturalOrderComparator().compare(first.getLocationDescription(), second.getLocationDescription());
				}
				return comparisonResult;
			}
		});
		return result;
	}

	@Override
	public List<OrderShipmentDetail> getLines(final Object obj)
	{
		// Any other object, including null, gives an immutable empty list.
		if (obj instanceof ShipmentDetail)
		{
			final ShipmentDetail shipmentVO = (ShipmentDetail) obj;
			final List<OrderShipmentDetail> detailsList = uiShipmentRestClient.findOrderShipmentDetailsByShipmentId(shipmentVO
					.getShipment().getShipmentId(), true);
			for (final OrderShipmentDetail orderShipmentDetail : detailsList)
			{
				// Each fetched line's order line quantity is pointed at the shipment already held,
				// so callers can reach that shipment from a line.
				orderShipmentDetail.getOrderLineQuantity().setShipment(shipmentVO.getShipment());
			}
			return detailsList;
		}
		return Collections.emptyList();
	}

	@Override
	public PickSlipBinInfo getShipmentBinsByShipmentId(final String shipmentId)
	{
		return uiShipmentRestClient.getBinInfoForPickSlipByShipmentId(shipmentId);
	}

	@Override
	public Location getLocationByLocationId(final String locationId)
	{
		return inventoryRestClient.getStockRoomLocationByLocationId(locationId);
	}

	/**
	 * Inverts a map of olq id to location id into a map of location id to a set of olq ids. For
	 * example, {a=L1, b=L1, c=L2} gives {L1=[a, b], L2=[c]}.
	 */
	private Map<String, Set<String>> groupOlqByLocation(final Map<String, String> olqLocations)
	{
		final Map<String, Set<String>> groupedOlqByLocation = new HashMap<>();
		for (final Map.Entry<String, String> olqLocation : olqLocations.entrySet())
		{
			if (!groupedOlqByLocation.containsKey(olqLocation.getValue()))
			{
				groupedOlqByLocation.put(olqLocation.getValue(), new HashSet<String>());
			}
			groupedOlqByLocation.get(olqLocation.getValue()).add(olqLocation.getKey());
		}
		return groupedOlqByLocation;
	}

	@Override
	public List<Shipment> reallocateOlq(final Shipment shipment, final Map<String, String> olqLocations)
	{
		final Map<String, Set<String>> groupedOlqByLocation = groupOlqByLocation(olqLocations);
		final List<Shipment> newShipmentsAfterReallocation = new ArrayList<Shipment>();
		// The whole shipment moves without splitting only when exactly one target location is
		// chosen and the number of selected olqs equals the shipment's olq count. Only the counts
		// are compared, not the ids.
		if (groupedOlqByLocation.size() == 1
				&& shipment.getOlqIds().size() == groupedOlqByLocation.values().iterator().next().size())
		{
			final Shipment newShipment = shipmentRestClient.reallocateShipment(shipment.getShipmentId(), groupedOlqByLocation
					.keySet().iterator().next());
			newShipmentsAfterReallocation.add(newShipment);
		}
		else
		{
			// HashMap iteration order decides which location is split off first, so neither the
			// split order nor the result order is fixed.
			for (final String locationId : groupedOlqByLocation.keySet())
			{
				final ShipmentSplitResult shipmentSplitResult = shipmentRestClient.splitShipmentByOlqs(shipment.getShipmentId(),
						groupedOlqByLocation.get(locationId));
				final Shipment newShipment = shipmentRestClient.reallocateShipment(shipmentSplitResult.getNewShipment()
						.getShipmentId(), locationId);
				// Each location adds two entries: the reallocated piece and the original shipment
				// returned by that split. Two locations therefore give four entries.
				newShipmentsAfterReallocation.add(newShipment);
				// the shipment left at the initial location is one of the shipments after the move too
				newShipmentsAfterReallocation.add(shipmentSplitResult.getOriginalShipment());
			}
		}
		return newShipmentsAfterReallocation;
	}

	public void setInventoryFacade(final InventoryFacade inventoryFacade)
	{
		this.inventoryRestClient = inventoryFacade;
	}

	public void setShipmentFacade(final ShipmentFacade shipmentFacade)
	{
		this.shipmentRestClient = shipmentFacade;
	}

	public void setUiShipmentRestClient(final UiShipmentFacade uiShipmentFacade)
	{
		this.uiShipmentRestClient = uiShipmentFacade;
	}

	@Override
	public void updateShipmentDetails(final String shipmentId, final ShipmentDetails shipmentDetails)
	{
		shipmentRestClient.updateShipmentDetails(shipmentId, shipmentDetails);
	}

}
