package com.calvitro.oms.widgets.orderdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Button;
import org.zkoss.zul.Label;

import com.calvitro.backoffice.testsupport.Ui;
import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.widgets.common.searchwidget.ResultPage;
import com.calvitro.oms.shipment.OmsShipmentData;
import com.calvitro.oms.ui.api.order.UIOrder;
import com.calvitro.oms.ui.api.order.UIOrderDetails;
import com.calvitro.oms.ui.api.order.UiOrderFacade;


/**
 * The order details as the start page joins them: a row chosen in the list passes the unsaved-changes guard, the OMS
 * navigation widget activates it as UIOrderDetails, and the order details container shows the caption, the order info
 * and payment, the order's shipments and its actions.
 */
public class OrderDetailsTest
{
	/** The cancel test cancels a sample order; the sample orders are restored after each test. */
	@Rule
	public final OmsShipmentData sampleData = new OmsShipmentData();

	private static UiOrderFacade uiOrders()
	{
		return ZkTestSupport.getApplicationContext().getBean("omsUiOrderRestClient", UiOrderFacade.class);
	}

	/** The texts of the labels under the component, in order. */
	private static List<String> texts(final Component component)
	{
		final List<String> texts = new ArrayList<>();
		if (component instanceof Label)
		{
			texts.add(((Label) component).getValue());
		}
		component.getChildren().forEach(child -> texts.addAll(texts(child)));
		return texts;
	}

	@Test
	public void aChosenOrderShowsItsCaptionInfoPaymentAndShipments() throws Exception
	{
		ZkTestSupport.run(page -> {
			final ZkTestSupport.Probe shipmentsList = ZkTestSupport.probe("orderShipmentsList");
			final ZkTestSupport.TestWidget guard = ZkTestSupport.buildWidget("unsavedStateHandler");
			ZkTestSupport.buildWidget("omsNavigation");
			ZkTestSupport.buildWidget("orderDetailsFilter");
			final ZkTestSupport.TestWidget container = ZkTestSupport.buildWidget("orderDetailsContainer");
			final OrderDetailsController details = ZkTestSupport.buildWidget("orderDetails").getController();
			ZkTestSupport.buildWidget("orderShipments");

			guard.input("itemSelected", uiOrders().getUIOrderByOrderId("ORD-1003"));

			assertEquals("Order ORD-1003", ((OrderDetailsContainerController) container.getController()).getCaption().getValue());
			assertEquals(List.of("Order ID", "ORD-1003"), texts(details.getOrderInfo().getFirstChild()));
			// the shipping address, then both billing addresses
			final List<String> payment = texts(details.getPaymentInfo());
			assertEquals(List.of("Shipping address", "Carla Rossi", "80 Mulberry Street", "Floor 3", "New York NY", "10013",
					"United States"), payment.subList(0, 7));
			assertEquals(3, details.getPaymentInfo().getChildren().size());
			assertTrue(payment.contains("Rossi Design LLC"));
			assertEquals(2, ((ResultPage) shipmentsList.last("resultPage")).getTotalNumberOfElements());
		});
	}

	@Test
	public void cancelOrderAsksThenCancelsShowsTheUpdatedOrderAndRefreshesTheList() throws Exception
	{
		ZkTestSupport.run(page -> {
			final ZkTestSupport.Probe searchLogic = ZkTestSupport.probe("searchLogic");
			final ZkTestSupport.Probe listView = ZkTestSupport.probe("listView");
			ZkTestSupport.buildWidget("omsNavigation");
			ZkTestSupport.buildWidget("orderDetailsFilter");
			final ZkTestSupport.TestWidget container = ZkTestSupport.buildWidget("orderDetailsContainer");
			final OrderDetailsContainerController controller = container.getController();

			final Button cancel = Ui.button(container.getRoot(), "Cancel order");
			container.input("in", uiOrders().getUIOrderDetailsByOrderId("ORD-1005"));
			assertFalse(cancel.isDisabled());
			// no order open (e.g. another navigation node): nothing to cancel
			container.input("in", null);
			assertTrue(cancel.isDisabled());
			container.input("in", uiOrders().getUIOrderDetailsByOrderId("ORD-1005"));

			Ui.send(new Event(Events.ON_CLICK, cancel));
			assertTrue(Ui.message().startsWith("Cancel this order?"));
			Ui.answer("No");
			assertTrue(uiOrders().getUIOrderDetailsByOrderId("ORD-1005").isCancellable());

			Ui.send(new Event(Events.ON_CLICK, cancel));
			Ui.answer("Yes");
			assertEquals("The order is cancelled.", Ui.message());
			Ui.answer("OK");
			assertEquals("CANCELLED", uiOrders().getUIOrderByOrderId("ORD-1005").getStatus());
			// the list is searched again, and the details show the order as it is now: nothing left to cancel
			assertEquals("ORD-1005", ((UIOrder) searchLogic.last("refresh")).getOrderId());
			assertEquals("ORD-1005", ((UIOrder) listView.last("selectItem")).getOrderId());
			assertFalse(((UIOrderDetails) controller.getWidgetInstanceManager().getModel().getValue("order", Object.class))
					.isCancellable());
			assertTrue(cancel.isDisabled());
		});
	}
}
