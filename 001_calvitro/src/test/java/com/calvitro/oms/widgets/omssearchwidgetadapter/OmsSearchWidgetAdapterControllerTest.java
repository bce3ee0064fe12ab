/*
 * Each test sends one navigation node to a freshly built search adapter and inspects the initial
 * query the probed search widget records. initialQuery wraps the ZK run, and each test passes its
 * assertions as a QueryCheck. One test temporarily replaces the cockpit user properties to show
 * that a preferred location becomes a criterion. The saved map is put back in a finally block.
 */
package com.calvitro.oms.widgets.omssearchwidgetadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.calvitro.backoffice.navigation.impl.SimpleNode;
import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.core.user.impl.DefaultCockpitUserPropertiesService;
import com.calvitro.cockpitng.tree.node.TypeNode;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchCriterion;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchQuery;
import com.calvitro.oms.domain.inventory.Location;


/** The initial search query the search adapter sends for each navigation node. */
public class OmsSearchWidgetAdapterControllerTest
{
	/**
	 * A single-method callback, so each test can pass its assertions on the recorded query as a
	 * lambda.
	 */
	private interface QueryCheck
	{
		void check(SearchQuery query);
	}

	/**
	 * Each call runs in its own ZK page. It probes search, builds the adapter, sends the node, and
	 * passes the last initialSearchQuery to the check.
	 */
	private static void initialQuery(final Object node, final QueryCheck check) throws Exception
	{
		ZkTestSupport.run(page -> {
			final ZkTestSupport.Probe search = ZkTestSupport.probe("search");
			ZkTestSupport.buildWidget("searchAdapter").input("nodeSelected", node);
			check.check((SearchQuery) search.last("initialSearchQuery"));
		});
	}

	private static SearchCriterion criterion(final SearchQuery query, final String fieldName)
	{
		// Returns the first criterion whose field name matches, or null when the query has none
		// for that field.
		return query.getCriteria().stream().filter(c -> c.getFieldName().equals(fieldName)).findFirst().orElse(null);
	}

	@Test
	public void orderNodeGivesAPlainOrderQuery() throws Exception
	{
		initialQuery(new TypeNode("oms.orders.order", "Order"), query -> {
			assertEquals("Order", query.getTypeCode());
			// A plain order node yields no variant and no criteria.
			assertNull(query.getVariant());
			assertTrue(query.getCriteria().isEmpty());
		});
	}

	@Test
	public void pickupNodeGivesTheVariantAndThePickupCriterion() throws Exception
	{
		// The node's type is Pickup, but the query asks for Shipment with the variant pickup and a
		// pickupInStore criterion set to TRUE.
		initialQuery(new TypeNode("oms.shipments.pickup", "Pickup"), query -> {
			assertEquals("Shipment", query.getTypeCode());
			assertEquals("pickup", query.getVariant());
			assertEquals(Boolean.TRUE, criterion(query, "pickupInStore").getValue());
		});
	}

	@Test
	public void nodeWithoutConfigurationGivesAnEmptyQuery() throws Exception
	{
		// a plain node: the type code is the part of its id after the last dot
		initialQuery(new SimpleNode("oms.returns.Unknown"), query -> {
			// With no configuration for the node, the query has no type code and no criteria.
			assertNull(query.getTypeCode());
			assertTrue(query.getCriteria().isEmpty());
		});
	}

	@Test
	public void preferredLocationOfTheUserFiltersOrdersAndShipments() throws Exception
	{
		final DefaultCockpitUserPropertiesService properties = ZkTestSupport.getApplicationContext()
				.getBean("cockpitUserPropertiesService", DefaultCockpitUserPropertiesService.class);
		// The current properties are kept so the finally block can restore them after the
		// override.
		final Map<String, Map<String, String>> saved = properties.getUserProperties();
		final Map<String, Map<String, String>> withLocations = new HashMap<>();
		// Only the admin user gets omsLocations, stored as a comma-separated string of two
		// location ids.
		withLocations.put("admin", Collections.singletonMap("omsLocations", "LOC_NYC,LOC_BOSTON"));
		properties.setUserProperties(withLocations);
		try
		{
			initialQuery(new TypeNode("oms.orders.order", "Order"), query -> {
				final List<Location> locations = criterion(query, "orderLocations").getValue();
				// Of the two stored ids, the criterion carries exactly one Location, LOC_NYC, and
				// has no operator.
				assertEquals(1, locations.size());
				assertEquals("LOC_NYC", locations.get(0).getLocationId());
				assertNull(criterion(query, "orderLocations").getOperator());
			});
			initialQuery(new TypeNode("oms.shipments.shipment", "Shipment"), query -> {
				// Shipments are narrowed by the same preferred location, through the
				// shipmentLocations field instead.
				final List<Location> locations = criterion(query, "shipmentLocations").getValue();
				assertEquals("LOC_NYC", locations.get(0).getLocationId());
			});
		}
		finally
		{
			// Other tests share the same service bean, so the original map must be restored even
			// when an assertion fails.
			properties.setUserProperties(saved);
		}
	}
}
