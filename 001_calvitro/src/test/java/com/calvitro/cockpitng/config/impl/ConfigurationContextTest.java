/*
 * Runs two checks against the application context of ZkTestSupport. The first decorates a listview
 * context for the Order type, once before and once after a context map is put into the session,
 * and compares the attribute navigation_code in each result. The second loads the list view of
 * OrderLineQuantity through the configuration service and reads the column names from its top
 * group.
 */
package com.calvitro.cockpitng.config.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.config.listview.jaxb.ListView;
import com.calvitro.cockpitng.config.listview.jaxb.ListviewProperty;
import com.calvitro.cockpitng.core.config.CockpitConfigurationService;
import com.calvitro.cockpitng.core.config.ConfigContext;
import com.calvitro.cockpitng.core.config.impl.DefaultConfigContext;
import com.calvitro.cockpitng.util.CockpitSessionService;


/** The program's configuration context decorator and list-view adapter, as the configuration service applies them. */
public class ConfigurationContextTest
{
	@Test
	public void sessionDecoratorCopiesTheNodeOfTheSessionIntoTheContext() throws Exception
	{
		// Runs inside ZkTestSupport.run because the test writes a session attribute, unlike the
		// list-view test below.
		ZkTestSupport.run(page -> {
			final CockpitSessionService session = ZkTestSupport.getApplicationContext().getBean("cockpitSessionService",
					CockpitSessionService.class);
			final SessionBasedConfigurationContextDecorator decorator = ZkTestSupport.getApplicationContext()
					.getBean(SessionBasedConfigurationContextDecorator.class);
			final DefaultConfigContext context = new DefaultConfigContext("listview", "Order");

			// No context map is in the session yet, so the decorated context is expected to carry
			// no navigation_code.
			assertNull(decorator.decorateContext(context, ListView.class, null).getAttribute("navigation_code"));

			// The value is padded with spaces, and the assertion that follows expects it trimmed
			// to "oms.orders.order".
			session.setAttribute(SessionBasedConfigurationContextDecorator.COCKPIT_CONFIG_CONTEXT_MAP,
					Collections.singletonMap("navigation_code", " oms.orders.order "));
			final ConfigContext decorated = decorator.decorateContext(context, ListView.class, null);
			assertEquals("oms.orders.order", decorated.getAttribute("navigation_code"));
			// The type given to the context's constructor must still be present after decoration.
			assertEquals("Order", decorated.getAttribute("type"));
			// The argument stays untouched, so decorateContext hands back a separate context and
			// does not write into the one it was given.
			assertNull(context.getAttribute("navigation_code"));
		});
	}

	@Test
	public void listViewAdapterKeepsOnlyTheEnabledAttributeColumns() throws Exception
	{
		final CockpitConfigurationService service = ZkTestSupport.getApplicationContext().getBean(
				"cockpitConfigurationService", CockpitConfigurationService.class);
		final ListView olqList = service.loadConfiguration(new DefaultConfigContext("listView", "OrderLineQuantity"),
				ListView.class);
		// Only ListviewProperty entries of the top group are counted, so custom entries and
		// columns inside nested groups never reach names.
		final List<String> names = olqList.getGroup().getPropertyOrCustomOrGroup().stream()
				.filter(ListviewProperty.class::isInstance).map(p -> ((ListviewProperty) p).getName()).collect(Collectors.toList());
		// attribute1 and attribute2 must survive while attribute3 is dropped, and the plain skuId
		// column must be kept next to them.
		assertTrue(names.contains("attribute.attribute1") && names.contains("attribute.attribute2"));
		assertFalse(names.contains("attribute.attribute3"));
		assertTrue(names.contains("listview.skuId"));
	}
}
