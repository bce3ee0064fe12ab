package com.calvitro.cockpitng.widgets.perspectivewrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calvitro.backoffice.navigation.impl.SimpleNode;
import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.tree.node.TypeNode;

import org.junit.Test;

/**
 * The admin area as the layout joins it: the tree multiplexer routes a selected type node by its code to the
 * perspective wrapper of that admin page, which the container slot then shows instead of its siblings.
 */
public class AdminPerspectivesTest
{
	@Test
	public void multiplexerShowsThePerspectiveOfTheSelectedAdminNode() throws Exception
	{
		ZkTestSupport.run(page -> {
			final ZkTestSupport.TestWidget multiplexer = ZkTestSupport.buildWidget("omsAdminMultiplexer");
			final ZkTestSupport.TestWidget ats = ZkTestSupport.buildWidget("omsAdminAtsFormulas");
			final ZkTestSupport.TestWidget preferences = ZkTestSupport.buildWidget("omsAdminTenantPreferences");
			assertFalse(visible(ats) || visible(preferences));

			multiplexer.input("selectedTreeNode", new TypeNode("oms.admin.atsformulas", "AtsFormula"));
			assertTrue(visible(ats));
			assertFalse(visible(preferences));

			multiplexer.input("selectedTreeNode", new TypeNode("oms.admin.tenantpreferences", "TenantPreference"));
			assertFalse(visible(ats));
			assertTrue(visible(preferences));

			// a node of the OMS search is no admin page, and a navigation node has no code to route by
			multiplexer.input("selectedTreeNode", new TypeNode("oms.orders.order", "Order"));
			multiplexer.input("selectedTreeNode", new SimpleNode("oms.orders"));
			assertTrue(visible(preferences));
		});
	}

	@Test
	public void wrapperForwardsWhatActivatesIt() throws Exception
	{
		ZkTestSupport.run("omsadmin-perspective-layout.xml", page -> {
			final ZkTestSupport.Probe content = ZkTestSupport.probe("content");
			final ZkTestSupport.TestWidget perspective = ZkTestSupport.buildWidget("perspective");
			final TypeNode node = new TypeNode("oms.admin.atsformulas", "AtsFormula");
			perspective.input("activate", node);
			perspective.input("activate", null);
			assertEquals(2, content.received("initialize").size());
			assertSame(node, content.received("initialize").get(0));
			assertNull(content.last("initialize"));
		});
	}

	private static boolean visible(final ZkTestSupport.TestWidget widget)
	{
		return widget.getWidgetInstanceManager().getWidgetslot().isVisible();
	}
}
