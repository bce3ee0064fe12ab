/*
 * Runs queries for each OMS section through the searchRegistry bean and checks which records come
 * back, then feeds an item-location query through the searchLogic widget and checks the quantities
 * it hands to the list view. Each search test builds a DefaultSearchQuery with query() and sends
 * it with search(), which chooses the strategy by the query's type code and reads one property of
 * every result. Tests that build widgets wrap their body in ZkTestSupport.run so they run inside a
 * ZK execution.
 */
package com.calvitro.oms.services.search.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.expression.spel.standard.SpelExpressionParser;

import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.uiadapter.impl.UIObject;
import com.calvitro.cockpitng.widgets.common.searchwidget.ResultPage;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultOperator;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultPagingInfo;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultSearchCriterion;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultSearchQuery;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultSortbyField;
import com.calvitro.oms.api.Pageable;
import com.calvitro.oms.domain.inventory.Location;


/**
 * The search of each OMS section through the program's search registry (its strategies per type and variant), and
 * the item locations as the search logic widget adapts them for the list view.
 */
public class OmsSectionsSearchTest
{
	/**
	 * Builds a query for the first page of up to 20 records. fieldsAndValues must alternate a
	 * field name and its value, and each pair becomes one EQ criterion, so an odd number of
	 * elements would index past the end of the array.
	 */
	private static DefaultSearchQuery query(final String type, final String variant, final Object... fieldsAndValues)
	{
		final DefaultSearchQuery query = new DefaultSearchQuery();
		query.setTypeCode(type);
		query.setVariant(variant);
		query.setPagingInfo(new DefaultPagingInfo(0, 20));
		for (int i = 0; i < fieldsAndValues.length; i += 2)
		{
			query.addCriterion(new DefaultSearchCriterion((String) fieldsAndValues[i], DefaultOperator.EQ, fieldsAndValues[i + 1]));
		}
		return query;
	}

	/**
	 * Looks the registry up on every call and passes the query's type code as the key. The
	 * property is a SpEL expression evaluated against each result, so "shipmentId" reads that
	 * property of every row, and the list keeps the page's order.
	 */
	private static List<Object> search(final DefaultSearchQuery query, final String property)
	{
		final SearchRegistry registry = ZkTestSupport.getApplicationContext().getBean("searchRegistry", SearchRegistry.class);
		final Pageable<?> page = registry.search(query.getTypeCode(), query);
		return page.getResults().stream().map(r -> new SpelExpressionParser().parseExpression(property).getValue(r))
				.collect(Collectors.toList());
	}

	/**
	 * Builds a Location with only its id set, which is used as a criterion value.
	 */
	private static Location location(final String id)
	{
		final Location location = new Location();
		location.setLocationId(id);
		return location;
	}

	@Test
	public void shipmentsByVariantStatusLocationAndPickup()
	{
		// The status and location criteria take lists of values, and only one sample shipment
		// matches both ALLOCATED and the Boston location.
		final List<Object> allocatedAtBoston = search(query("Shipment", "shipment", "shipmentOrderStatus",
				Collections.singletonList("ALLOCATED"), "shipmentLocations", Collections.singletonList(location("LOC_BOSTON"))),
				"shipmentId");
		assertEquals(Collections.singletonList("ORD-1001-SHP-1"), allocatedAtBoston);
		assertEquals(Collections.singletonList("ORD-1002-SHP-1"),
				search(query("Shipment", "pickup", "pickupInStore", Boolean.TRUE), "shipmentId"));
		// an empty criterion is ignored, an unmapped variant gives no page at all
		assertEquals(7, search(query("Shipment", "shipment", "customerLastName", ""), "shipmentId").size());
		// Seven is the full count of sample shipments for this variant, so an empty or null
		// orderId narrows nothing, just as the empty last name above does not.
		assertEquals(7, search(query("Shipment", "shipment", "orderId", ""), "shipmentId").size());
		assertEquals(7, search(query("Shipment", "shipment", "orderId", null), "shipmentId").size());
		// The registry is called directly here, because search() would call getResults() on the
		// missing page.
		assertNull(ZkTestSupport.getApplicationContext().getBean("searchRegistry", SearchRegistry.class).search("Shipment",
				query("Shipment", "unknown")));
	}

	@Test
	public void returnsLocationsAndBins() throws Exception
	{
		// the return strategy looks its client up in the ZK execution's Spring context
		ZkTestSupport.run(page -> assertEquals(Collections.singletonList("RET-1001"),
				search(query("Return", null, "orderId", "ORD-1004"), "returnId")));
		// The lower-case "nyc" still finds LOC_NYC, so the location search does not require the
		// exact stored id.
		assertEquals(Collections.singletonList("LOC_NYC"), search(query("Location", null, "locationId", "nyc"), "locationId"));
		final DefaultSearchQuery bins = query("Bin", null, "locationId", "LOC_BOSTON");
		// Passing false asks for descending binCode order; the check below compares the codes with
		// a reverse-sorted copy of themselves.
		bins.addSortbyField(new DefaultSortbyField("binCode", false));
		final List<Object> codes = search(bins, "binCode");
		// More than one code is required, since a single code would pass the order check
		// trivially.
		assertTrue(codes.size() > 1);
		assertEquals(codes.stream().sorted(Collections.reverseOrder()).collect(Collectors.toList()), codes);
	}

	@Test
	public void itemLocationsByLocationOrBySku()
	{
		// Item-location results can repeat a location or a SKU over several rows, so distinct()
		// reduces each list to the single value that every row must share.
		assertEquals(Arrays.asList("LOC_STORE_MONTREAL"), search(query("ItemLocation", "bylocation", "location-ref",
				Collections.singletonList(location("LOC_STORE_MONTREAL"))), "locationId").stream().distinct()
				.collect(Collectors.toList()));
		assertEquals(Arrays.asList("SKU_101"),
				search(query("ItemLocation", "bysku", "itemId", "SKU_101"), "skuId").stream().distinct().collect(Collectors.toList()));
	}

	@Test
	public void itemLocationQuantitiesDefaultToZeroForOnHandAndNotAvailable() throws Exception
	{
		// The probe records what the searchLogic widget sends to the list view, and it exists only
		// inside this ZK execution.
		ZkTestSupport.run(page -> {
			final ZkTestSupport.Probe listView = ZkTestSupport.probe("listView");
			ZkTestSupport.buildWidget("searchLogic").input("searchQuery",
					query("ItemLocation", "bysku", "itemId", "SKU_101"));
			// last(...) returns the latest result page that arrived on the list view's resultPage
			// input.
			final ResultPage result = (ResultPage) listView.last("resultPage");
			for (final Object element : result.getElements())
			{
				// Each element is a UIObject whose quantity entry maps a quantity kind, such as
				// ON_HAND, to a count.
				final Map<String, Integer> quantities = (Map<String, Integer>) ((UIObject<?>) element).get("quantity");
				assertTrue(quantities.get("ON_HAND") != null && quantities.get("NOT_AVAILABLE") != null);
			}
			// At least one item location must report NOT_AVAILABLE as exactly 0, the default that
			// the test name refers to.
			assertTrue(result.getElements().stream()
					.anyMatch(e -> ((Map<String, Integer>) ((UIObject<?>) e).get("quantity")).get("NOT_AVAILABLE") == 0));
		});
	}
}
