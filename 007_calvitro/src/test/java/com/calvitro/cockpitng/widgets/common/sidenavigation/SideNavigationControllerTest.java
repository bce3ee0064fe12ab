/*
 * Builds the side navigation widget, renders a node into a separate one-item tree with the
 * widget's own item renderer, clicks it and checks what the probe named searchAdapter received. A
 * readable type node must go out, be remembered in the navigation info service and be set in the
 * model. With Order denied, nothing must be sent or remembered, the row must be marked
 * inaccessible and a window must appear.
 */
package com.calvitro.cockpitng.widgets.common.sidenavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Tree;
import org.zkoss.zul.Treechildren;
import org.zkoss.zul.Treeitem;
import org.zkoss.zul.Window;

import com.calvitro.backoffice.navigation.NavigationNode;
import com.calvitro.backoffice.navigation.NavigationNodeDecoratorUtils;
import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.dataaccess.facades.permissions.impl.DefaultPermissionFacade;
import com.calvitro.cockpitng.tree.node.TypeNode;


/**
 * The side navigation of the start page, built from the application layout and the explorer-tree configuration: a
 * click on a type node in the tree goes through the widget's item renderer.
 */
public class SideNavigationControllerTest
{
	/**
	 * Both the widget definition to build and the key under which the navigation info service
	 * keeps the selection.
	 */
	private static final String WIDGET_ID = "sideNavigation";

	/** Renders the node as a first-level item of a tree, as the side navigation's renderer does, and clicks it. */
	private static Treeitem click(final SideNavigationController controller, final NavigationNode node) throws Exception
	{
		final Tree tree = new Tree();
		// Puts the tree on the page of the widget's own tree, so the rendered item lives on the
		// same page.
		tree.setPage(controller.getSideNavigationTree().getPage());
		tree.appendChild(new Treechildren());
		final Treeitem item = new Treeitem();
		tree.getTreechildren().appendChild(item);
		// The click sent next is handled only through what this rendering attached to the item.
		controller.getSideNavigationTree().getItemRenderer().render(item, node, 0);
		Events.sendEvent(Events.ON_CLICK, item, null);
		return item;
	}

	private static NavigationNode ordersNode(final SideNavigationController controller)
	{
		// The root's first child is the orders group; its first child is the type node whose code
		// the test expects to be Order.
		final NavigationNode orders = controller.getTreeModel().getChild(controller.getTreeModel().getRoot(), 0);
		return controller.getTreeModel().getChild(orders, 0);
	}

	@Test
	public void selectedNodeGoesOutOnDataSelectedAndIsRemembered() throws Exception
	{
		ZkTestSupport.run(page -> {
			final ZkTestSupport.Probe searchAdapter = ZkTestSupport.probe("searchAdapter");
			final SideNavigationController controller = ZkTestSupport.buildWidget(WIDGET_ID).getController();
			final NavigationNode node = ordersNode(controller);

			click(controller, node);

			final Object selected = searchAdapter.last("nodeSelected");
			assertTrue(selected instanceof TypeNode);
			assertEquals("Order", ((TypeNode) selected).getCode());
			// The info service keeps the node id oms.orders.order under the widget id.
			assertEquals("oms.orders.order", controller.getNavigationInfoService().getSelectedInfo(WIDGET_ID));
			// unwrap compares the underlying nodes, since either side may be a decorated node.
			assertEquals(NavigationNodeDecoratorUtils.unwrap(node),
					NavigationNodeDecoratorUtils.unwrap(controller.getModel().getValue("selectedNode", NavigationNode.class)));
		});
	}

	@Test
	public void typeNodeTheUserMayNotReadIsRefused() throws Exception
	{
		final DefaultPermissionFacade permissions = ZkTestSupport.getApplicationContext().getBean("permissionFacade",
				DefaultPermissionFacade.class);
		// Saves the denied types to restore in finally, since the permission facade bean is shared
		// by every test.
		final Set<String> denied = permissions.getDeniedTypes();
		permissions.setDeniedTypes(Collections.singleton("Order"));
		try
		{
			ZkTestSupport.run(page -> {
				final ZkTestSupport.Probe searchAdapter = ZkTestSupport.probe("searchAdapter");
				final SideNavigationController controller = ZkTestSupport.buildWidget(WIDGET_ID).getController();

				final Treeitem item = click(controller, ordersNode(controller));

				assertTrue(searchAdapter.received("nodeSelected").isEmpty());
				assertNull(controller.getNavigationInfoService().getSelectedInfo(WIDGET_ID));
				// The renderer marks the row with the cannot-access style class.
				assertTrue(item.getTreerow().getSclass().contains("yw-navigationNode-cannot-access"));
				// A window among the page roots shows that the refusal reached the user.
				assertTrue(page.getRoots().stream().anyMatch(Window.class::isInstance));
			});
		}
		finally
		{
			permissions.setDeniedTypes(denied);
		}
	}
}
