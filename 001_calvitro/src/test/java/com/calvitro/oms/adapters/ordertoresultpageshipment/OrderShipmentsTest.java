/*
 * Checks the adapter that turns an order's details into a result page of shipment rows, published
 * on the orderShipmentsList socket. For each shipment there is a row with its order-line
 * quantities, then one row for quantities in no shipment; a null order publishes the shared
 * ResultPage.EMPTY. The first test reads the page through a probe, the second renders the list
 * widget and reads its cells.
 */
package com.calvitro.oms.adapters.ordertoresultpageshipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;

import com.calvitro.backoffice.testsupport.Ui;
import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.uiadapter.impl.UIObject;
import com.calvitro.cockpitng.widgets.common.searchwidget.ResultPage;
import com.calvitro.oms.domain.order.OrderLineQuantity;
import com.calvitro.oms.ui.api.order.UiOrderFacade;


/**
 * The shipments of an order in its details: one row per shipment with its order-line quantities, then one row with
 * the quantities that are in no shipment yet; no order gives an empty page.
 */
public class OrderShipmentsTest
{
	/**
	 * Each row is a UIObject whose "olqs" entry is a list of UIObject wrappers around
	 * OrderLineQuantity; ids come back in list order, and a row of another shape fails with
	 * ClassCastException.
	 */
	private static List<String> olqIds(final Object row)
	{
		final List<String> ids = new ArrayList<>();
		for (final Object olq : (List<?>) ((UIObject<?>) row).get("olqs"))
		{
			ids.add(((OrderLineQuantity) ((UIObject<?>) olq).getOriginal()).getOlqId());
		}
		return ids;
	}

	@Test
	public void shipmentsOfAnOrderThenItsUnassignedQuantities() throws Exception
	{
		ZkTestSupport.run(page -> {
			final ZkTestSupport.Probe list = ZkTestSupport.probe("orderShipmentsList");
			final ZkTestSupport.TestWidget shipments = ZkTestSupport.buildWidget("orderShipments");
			final UiOrderFacade uiOrders = ZkTestSupport.getApplicationContext().getBean("omsUiOrderRestClient", UiOrderFacade.class);

			shipments.input("element", uiOrders.getUIOrderDetailsByOrderId("ORD-1005"));

			// Only the last page published counts.
			final ResultPage page1005 = (ResultPage) list.last("resultPage");
			assertEquals("Shipment", page1005.getElementType());
			// ORD-1005 has one shipment and one unassigned quantity, so one shipment row plus the
			// unassigned row gives 2.
			assertEquals(2, page1005.getTotalNumberOfElements());
			final List<Object> rows = new ArrayList<>(page1005.getElements());
			final Object shipment = rows.get(0);
			// The shipment row's label is the shipment id with a "Shipment " prefix, while the
			// unassigned row carries its own text.
			assertEquals("Shipment ORD-1005-SHP-1", ((UIObject<?>) shipment).get("customShipmentId"));
			assertEquals(List.of("ORD-1005-OLQ-2"), olqIds(shipment));
			final Object unassigned = rows.get(1);
			assertEquals("Not in a shipment yet", ((UIObject<?>) unassigned).get("customShipmentId"));
			assertEquals(List.of("ORD-1005-OLQ-1"), olqIds(unassigned));

			shipments.input("element", null);
			// assertSame checks identity: null input publishes the EMPTY constant itself, not an
			// equal page.
			assertSame(ResultPage.EMPTY, list.last("resultPage"));
		});
	}

	@Test
	public void linesShowTheOrderLineAttributesInTheirColumns() throws Exception
	{
		ZkTestSupport.run(page -> {
			final ZkTestSupport.TestWidget shipments = ZkTestSupport.buildWidget("orderShipments");
			final ZkTestSupport.TestWidget list = ZkTestSupport.buildWidget("orderShipmentsList");
			Ui.input(shipments, "element", ZkTestSupport.getApplicationContext()
					.getBean("omsUiOrderRestClient", UiOrderFacade.class).getUIOrderDetailsByOrderId("ORD-1002"));

			// the shipments' rows as the browser draws them, each with its lines
			Ui.find(list.getRoot(), Grid.class, g -> true).forEach(Grid::renderAll);
			Ui.find(list.getRoot(), Listbox.class, l -> true).forEach(Listbox::renderAll);
			final List<String> cells = Ui.find(list.getRoot(), Listcell.class, c -> true).stream().map(Listcell::getLabel)
					.collect(Collectors.toList());
			// the order line ORD-1002-1 has the attributes "Joyeux anniversaire" and "B.T.", no third one
			final int first = cells.indexOf("Joyeux anniversaire");
			// indexOf finds the first cell with the attribute; the next two cells must be the
			// second attribute and an empty cell for the missing third. If the attribute is
			// absent, first is -1 and subList throws.
			assertEquals(List.of("Joyeux anniversaire", "B.T.", ""), cells.subList(first, first + 3));
		});
	}
}
