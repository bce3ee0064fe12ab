/*
 * A single test builds the OMS navigation widget and probes the filters and list widgets it feeds.
 * It sends items of three kinds to activateItem and one order detail to refreshAndActivateItem.
 * Each assertion reads the last value a probe received to see which DTO reached which widget.
 */
package com.calvitro.oms.widgets.omsnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.oms.domain.inventory.Location;
import com.calvitro.oms.ui.api.order.UIOrder;
import com.calvitro.oms.ui.api.order.UIOrderDetails;
import com.calvitro.oms.ui.api.order.UiOrderFacade;
import com.calvitro.oms.ui.api.shipment.ShipmentDetail;
import com.calvitro.oms.ui.api.shipment.UiShipmentFacade;


/**
 * The OMS navigation widget reloads an item for the use it goes to, through the DTO load-strategy registry of
 * spring/details-spring.xml: a list row is activated as its detail DTO, an updated detail refreshes the list as its
 * list DTO; a type without strategy passes unchanged.
 */
public class OmsNavigationDetailDtoTest
{
	@Test
	public void eachUsageGetsTheDtoRegisteredForIt() throws Exception
	{
		ZkTestSupport.run(page -> {
			final ZkTestSupport.Probe orders = ZkTestSupport.probe("orderDetailsFilter");
			final ZkTestSupport.Probe shipments = ZkTestSupport.probe("shipmentDetailFilter");
			final ZkTestSupport.Probe beans = ZkTestSupport.probe("beanEditorFilter");
			final ZkTestSupport.Probe searchLogic = ZkTestSupport.probe("searchLogic");
			final ZkTestSupport.Probe listView = ZkTestSupport.probe("listView");
			final ZkTestSupport.TestWidget navigation = ZkTestSupport.buildWidget("omsNavigation");
			// The UI REST clients supply the items in the list shape (UIOrder) or the detail
			// shape, so the test can send either one.
			final UiOrderFacade uiOrders = ZkTestSupport.getApplicationContext().getBean("omsUiOrderRestClient", UiOrderFacade.class);
			final UiShipmentFacade uiShipments = ZkTestSupport.getApplicationContext().getBean("omsUiShipmentRestClient",
					UiShipmentFacade.class);

			navigation.input("activateItem", uiOrders.getUIOrderByOrderId("ORD-1002"));
			// An order row sent as UIOrder arrives at the order details filter as UIOrderDetails
			// for the same id.
			assertEquals("ORD-1002", ((UIOrderDetails) orders.last("input")).getOrderId());

			navigation.input("activateItem", uiShipments.getUIShipmentById("ORD-1002-SHP-1"));
			assertEquals("ORD-1002-SHP-1", ((ShipmentDetail) shipments.last("input")).getShipment().getShipmentId());

			final Location location = new Location();
			// Location has no registered strategy, so the bean editor filter receives this very
			// instance (assertSame).
			navigation.input("activateItem", location);
			assertSame(location, beans.last("input"));

			// A UIOrderDetails sent to refreshAndActivateItem reaches the search logic's refresh
			// and the list's selectItem as a UIOrder.
			navigation.input("refreshAndActivateItem", uiOrders.getUIOrderDetailsByOrderId("ORD-1002"));
			assertEquals("ORD-1002", ((UIOrder) searchLogic.last("refresh")).getOrderId());
			assertEquals("ORD-1002", ((UIOrder) listView.last("selectItem")).getOrderId());
			// The refresh also feeds the order details filter, and its last input is again the
			// detail DTO.
			assertEquals(4, orders.received("input").size());
			assertTrue(orders.last("input") instanceof UIOrderDetails);
		});
	}
}
