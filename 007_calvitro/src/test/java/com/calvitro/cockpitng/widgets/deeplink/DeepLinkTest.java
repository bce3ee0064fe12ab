/*
 * Each test runs its code through withDeepLink. It swaps a recording notification service into
 * both deep-link handler beans, builds the deep-link widget and puts the saved service back
 * afterwards. Bookmarks are fired as ZK bookmark events. The results are read from the probes
 * named after the receiving widgets and from the recorded notifications, in the order they
 * occurred.
 */
package com.calvitro.cockpitng.widgets.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.zkoss.zk.ui.event.BookmarkEvent;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listbox;

import com.calvitro.backoffice.navigation.TreeNodeSelector;
import com.calvitro.backoffice.testsupport.Ui;
import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.util.notifications.NotificationService;
import com.calvitro.cockpitng.widgets.deeplink.handler.impl.DefaultNavigationDeepLinkHandler;
import com.calvitro.cockpitng.widgets.deeplink.handler.impl.DefaultOpenDeepLinkHandler;
import com.calvitro.oms.ui.api.order.UIOrder;


/**
 * Deep links as the start page joins them: the browser's bookmark (after '#', with the prefix of cockpit.properties)
 * reaches the deep-link widget as the global event onBookmarkChange; a navigate link selects a node of the side
 * navigation, an open link sends the order the OMS search finds to the OMS navigation widget.
 */
public class DeepLinkTest
{
	/**
	 * The body that each test passes to withDeepLink, given the built widget and the list that
	 * fills while it runs.
	 */
	private interface LinkCode
	{
		void run(ZkTestSupport.TestWidget deepLink, List<String> notifications) throws Exception;
	}

	/** Builds the deep-link widget and records the handlers' notifications (source.eventType) while the code runs. */
	private static void withDeepLink(final LinkCode code) throws Exception
	{
		final DefaultNavigationDeepLinkHandler navigate = ZkTestSupport.getApplicationContext()
				.getBean("navigationDeepLinkHandler", DefaultNavigationDeepLinkHandler.class);
		final DefaultOpenDeepLinkHandler open = ZkTestSupport.getApplicationContext().getBean("openDeepLinkHandler",
				DefaultOpenDeepLinkHandler.class);
		final NotificationService original = open.getNotificationService();
		final List<String> notifications = new ArrayList<>();
		// Each notification becomes "source.eventType", for example deep-link.NoItem; level and
		// references are dropped.
		final NotificationService recording = (source, eventType, level, references) -> notifications.add(source + "." + eventType);
		navigate.setNotificationService(recording);
		open.setNotificationService(recording);
		try
		{
			// The list is the same object the recording service fills, so the code can assert on
			// it after its bookmarks.
			ZkTestSupport.run(page -> code.run(ZkTestSupport.buildWidget("deepLink"), notifications));
		}
		finally
		{
			navigate.setNotificationService(original);
			open.setNotificationService(original);
		}
	}

	/** The browser changes the bookmark: ZK sends onBookmarkChange to the page's root that the widget engine listens on. */
	private static void bookmark(final ZkTestSupport.TestWidget deepLink, final String bookmark)
	{
		// Two levels above the widget root is the component the widget engine listens on for the
		// bookmark change.
		Events.sendEvent(deepLink.getRoot().getParent().getParent(), new BookmarkEvent(Events.ON_BOOKMARK_CHANGE, bookmark));
	}

	@Test
	public void navigateLinkSelectsTheNavigationNode() throws Exception
	{
		withDeepLink((deepLink, notifications) -> {
			final ZkTestSupport.Probe sideNavigation = ZkTestSupport.probe("sideNavigation");

			// Only this link selects a node. The next one lacks a perspective and gives
			// MissingPerspectiveId, and the third has another prefix and is passed over with no
			// notification.
			bookmark(deepLink, "oms-navigate?perspective=oms&tree_node=oms.shipments.pickup");
			bookmark(deepLink, "oms-navigate?tree_node=oms.orders.order");
			bookmark(deepLink, "other-navigate?perspective=oms&tree_node=oms.orders.order");

			final List<Object> selected = sideNavigation.received("nodeIdSelected");
			assertEquals(1, selected.size());
			assertEquals("oms.shipments.pickup", ((TreeNodeSelector) selected.get(0)).getNodeId());
			// The selector asks the side navigation to fire its selection events, as a click
			// would.
			assertTrue(((TreeNodeSelector) selected.get(0)).isTriggerSelectionEvents());
			assertEquals(List.of("deep-link.MissingPerspectiveId"), notifications);
		});
	}

	@Test
	public void openLinkSendsTheOneMatchingOrderElseTellsWhy() throws Exception
	{
		withDeepLink((deepLink, notifications) -> {
			final ZkTestSupport.Probe omsNavigation = ZkTestSupport.probe("omsNavigation");

			// Lookup by id ORD-1003 and by lastName "iller" each match one order, the second being
			// ORD-1006. ORD-9999 matches none (NoItem), and "m" matches several (NotUnique).
			bookmark(deepLink, "oms-open?type=Order&id=ORD-1003");
			bookmark(deepLink, "oms-open?type=Order&lastName=iller");
			bookmark(deepLink, "oms-open?type=Order&id=ORD-9999");
			bookmark(deepLink, "oms-open?type=Order&lastName=m");

			final List<Object> opened = omsNavigation.received("activateItem");
			assertEquals(2, opened.size());
			assertEquals("ORD-1003", ((UIOrder) opened.get(0)).getOrderId());
			assertEquals("ORD-1006", ((UIOrder) opened.get(1)).getOrderId());
			assertEquals(List.of("deep-link.NoItem", "deep-link.NotUnique"), notifications);
		});
	}

	@Test
	public void orderOpenedByLinkShowsItsShipmentsWithTheirLines() throws Exception
	{
		withDeepLink((deepLink, notifications) -> {
			// The order detail widgets are built first, so the activated order reaches the
			// shipments list.
			ZkTestSupport.buildWidgets("omsNavigation", "orderDetailsFilter", "orderDetailsContainer", "orderShipments");
			final ZkTestSupport.TestWidget shipments = ZkTestSupport.buildWidget("orderShipmentsList");

			bookmark(deepLink, "oms-open?type=Order&id=ORD-1003");
			// the rows as the browser draws them, each with its lines below it
			Ui.find(shipments.getRoot(), Grid.class, g -> true).forEach(Grid::renderAll);
			// Collects every label value after renderAll has forced each grid row, with its lines,
			// to render.
			final List<String> texts = Ui.find(shipments.getRoot(), Label.class, l -> true).stream().map(Label::getValue)
					.collect(Collectors.toList());
			assertTrue(texts.containsAll(List.of("Shipment ORD-1003-SHP-1", "Shipment ORD-1003-SHP-2")));
			// No placeholder for a missing tree configuration may be shown.
			assertTrue(texts.stream().noneMatch(t -> t.startsWith("No tree configuration")));
			final List<Listbox> lines = Ui.find(shipments.getRoot(), Listbox.class,
					l -> l.getSclass().contains("yw-list-view-tree-inline-references"));
			// One inline line list per shipment, each with at least one line.
			assertEquals(2, lines.size());
			assertTrue(lines.stream().allMatch(l -> l.getModel().getSize() > 0));
		});
	}

	@Test
	public void openLinkWithoutAKnownConfiguredTypeIsRefused() throws Exception
	{
		withDeepLink((deepLink, notifications) -> {
			final ZkTestSupport.Probe omsNavigation = ZkTestSupport.probe("omsNavigation");

			// An unknown type gives InvalidType and no type gives MissingType. A known type
			// searched by a field its configuration lacks gives ConfigurationError.
			bookmark(deepLink, "oms-open?type=Spaceship&id=1");
			bookmark(deepLink, "oms-open?id=ORD-1003");
			bookmark(deepLink, "oms-open?type=Order&customer=Rossi");

			// None of the three links opens anything.
			assertTrue(omsNavigation.received("activateItem").isEmpty());
			assertEquals(List.of("deep-link.InvalidType", "deep-link.MissingType", "deep-link.ConfigurationError"),
					notifications);
		});
	}
}
