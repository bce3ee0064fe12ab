/*
 * Checks the order that ShipmentService.getAllLocations gives to the locations a shipment line can
 * move to, and the NaturalOrderComparator that orders their descriptions. One test reads a line of
 * a sample shipment through OmsShipmentData.detail. The other builds lines by hand, whose
 * locationATS maps each AtsLocalQuantities made by ats() to a description. descriptions() reduces
 * each result to its texts so that the order can be compared.
 */
package com.calvitro.oms.shipment.impl;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.oms.domain.ats.AtsLocalQuantities;
import com.calvitro.oms.domain.ats.AtsQuantity;
import com.calvitro.oms.domain.types.Quantity;
import com.calvitro.oms.shipment.LocationATS;
import com.calvitro.oms.shipment.OmsShipmentData;
import com.calvitro.oms.shipment.ShipmentService;
import com.calvitro.oms.ui.api.shipment.OrderShipmentDetail;


/**
 * The order of the locations a shipment line can move to (the location column of the shipment editor): most ATS
 * first, then the location descriptions in natural order.
 */
public class LocationOrderTest
{
	private static ShipmentService shipmentService()
	{
		return ZkTestSupport.getApplicationContext().getBean("shipmentService", ShipmentService.class);
	}

	private static List<String> descriptions(final List<LocationATS> locations)
	{
		return locations.stream().map(LocationATS::getLocationDescription).collect(Collectors.toList());
	}

	/**
	 * Each number given becomes one AtsQuantity in EA units; with no numbers, the location gets an
	 * empty quantity list.
	 */
	private static AtsLocalQuantities ats(final String locationId, final Integer... quantities)
	{
		final AtsLocalQuantities ats = new AtsLocalQuantities();
		ats.setLocationId(locationId);
		final List<AtsQuantity> list = new ArrayList<>();
		for (final Integer quantity : quantities)
		{
			final AtsQuantity atsQuantity = new AtsQuantity();
			atsQuantity.setQuantity(new Quantity("EA", quantity.intValue()));
			list.add(atsQuantity);
		}
		ats.setAtsQuantities(list);
		return ats;
	}

	@Test
	public void theLocationsOfALineComeByTheirAtsOfItsSku()
	{
		// get(0) takes the first line of the sample shipment ORD-1001-SHP-1.
		final OrderShipmentDetail shirts = shipmentService().getLines(OmsShipmentData.detail("ORD-1001-SHP-1")).get(0);
		final List<LocationATS> locations = shipmentService().getAllLocations(shirts);
		assertEquals(Arrays.asList("Boston Warehouse", "New York Warehouse", "Montreal Store"), descriptions(locations));
		// Only the first ATS quantity of each location is read, and down the list these values
		// must not increase.
		final List<Integer> ats = locations.stream().map(l -> l.getItemLocationAts().getAtsQuantities().get(0).getQuantity()
				.getValue()).collect(Collectors.toList());
		final List<Integer> descending = new ArrayList<>(ats);
		descending.sort(Collections.reverseOrder());
		assertEquals(descending, ats);
	}

	@Test
	public void equalAtsOrNoAtsGoesByNaturalOrderOfTheDescriptions()
	{
		final Map<AtsLocalQuantities, String> locationAts = new LinkedHashMap<>();
		// S10 and S9 tie at 5 while W has 12, so Warehouse leads. The tie is then broken by
		// comparing 9 and 10 as numbers, which puts Store 9 before Store 10, where a plain string
		// comparison would put Store 10 first.
		locationAts.put(ats("S10", 5), "Store 10");
		locationAts.put(ats("S9", 5), "Store 9");
		locationAts.put(ats("W", 12), "Warehouse");
		final OrderShipmentDetail line = new OrderShipmentDetail();
		line.setLocationATS(locationAts);
		assertEquals(Arrays.asList("Warehouse", "Store 9", "Store 10"), descriptions(shipmentService().getAllLocations(line)));

		final Map<AtsLocalQuantities, String> withoutAts = new LinkedHashMap<>();
		// B2 has no ATS quantity and B10 has 7, yet bin 2 still comes first, matching the natural
		// order of the descriptions.
		withoutAts.put(ats("B2"), "bin 2");
		withoutAts.put(ats("B10", 7), "bin 10");
		line.setLocationATS(withoutAts);
		assertEquals(Arrays.asList("bin 2", "bin 10"), descriptions(shipmentService().getAllLocations(line)));
	}

	@Test
	public void naturalOrderComparesRunsOfDigitsAsNumbers()
	{
		// Item3 sorts before every lower-case name, item 1 comes before item1a, and item02b
		// follows item2 even though both numbers are 2.
		final List<String> names = new ArrayList<>(Arrays.asList("item10", "item2", "item 1", "item02b", "item1a", "Item3"));
		names.sort(new NaturalOrderComparator());
		assertEquals(Arrays.asList("Item3", "item 1", "item1a", "item2", "item02b", "item10"), names);
	}
}
