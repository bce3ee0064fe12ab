package com.calvitro.oms.widgets.unsavedstatehandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.calvitro.backoffice.testsupport.Ui;
import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.oms.domain.ats.AtsLocalQuantities;
import com.calvitro.oms.shipment.OmsShipmentData;
import com.calvitro.oms.shipment.ShipmentService;
import com.calvitro.oms.ui.api.shipment.OrderShipmentDetail;
import com.calvitro.oms.ui.api.shipment.ShipmentDetail;
import com.calvitro.oms.widgets.shipmenteditor.ShipmentEditor;


/**
 * The unsaved-changes guard between the list and the detail area: a chosen item goes on at once while the open item
 * has no unsaved changes; otherwise the user is asked: Cancel keeps the open item (the list selects it again), Yes
 * drops the changes (the bean editor reverts them) and goes on. The shipment editor reports its own changes too.
 */
public class UnsavedStateHandlerTest
{
	@Test
	public void goesOnAtOnceOrAsksWhenThereAreUnsavedChanges() throws Exception
	{
		ZkTestSupport.run(page -> {
			final ZkTestSupport.Probe navigation = ZkTestSupport.probe("omsNavigation");
			final ZkTestSupport.Probe listView = ZkTestSupport.probe("listView");
			final ZkTestSupport.Probe beanEditor = ZkTestSupport.probe("beanEditor");
			final ZkTestSupport.TestWidget guard = ZkTestSupport.buildWidget("unsavedStateHandler");

			guard.input("itemSelected", "first");
			assertEquals(List.of("first"), navigation.received("activateItem"));

			guard.input("setUnsavedChanges", new Object());
			guard.input("itemSelected", "second");
			Ui.answer("Cancel");
			assertEquals(List.of("first"), navigation.received("activateItem"));
			assertEquals(List.of("first"), listView.received("selectItem"));

			guard.input("itemSelected", "second");
			Ui.answer("Yes");
			assertEquals(List.of("first", "second"), navigation.received("activateItem"));
			assertEquals(1, beanEditor.received("revertChanges").size());

			// saved or reverted: no question any more
			guard.input("setUnsavedChanges", new Object());
			guard.input("clearUnsavedChanges", null);
			guard.input("itemSelected", "third");
			assertEquals(List.of("first", "second", "third"), navigation.received("activateItem"));
		});
	}

	private static OrderShipmentDetail firstLine(final ShipmentEditor editor)
	{
		return ZkTestSupport.getApplicationContext().getBean("shipmentService", ShipmentService.class)
				.getLines(editor.getToEdit()).get(0);
	}

	@Test
	public void aPendingLineMoveOrQuantityOfTheShipmentEditorAsksFirst() throws Exception
	{
		ZkTestSupport.run(page -> {
			final ZkTestSupport.Probe listView = ZkTestSupport.probe("listView");
			final ZkTestSupport.TestWidget guard = ZkTestSupport.buildWidget("unsavedStateHandler");
			ZkTestSupport.buildWidgets("omsNavigation", "shipmentDetailFilter", "shipmentDetailsShipment", "shipmentDetails",
					"shipmentDetailsChanges", "shipmentLocationChanges", "shipmentQuantityChanges");
			final ZkTestSupport.TestWidget editorWidget = ZkTestSupport.buildWidget("shipmentEditor");
			final ShipmentEditor editor = editorWidget.getController();
			Ui.input(guard, "itemSelected", OmsShipmentData.detail("ORD-1001-SHP-1"));

			// the lines list reports a line moved to another location
			final AtsLocalQuantities nyc = new AtsLocalQuantities();
			nyc.setLocationId("LOC_NYC");
			Ui.input(editorWidget, "locationChange", Map.of(firstLine(editor), nyc));
			Ui.input(guard, "itemSelected", OmsShipmentData.detail("ORD-1003-SHP-1"));
			Ui.answer("Cancel");
			assertEquals("ORD-1001-SHP-1", ((ShipmentDetail) listView.last("selectItem")).getShipment().getShipmentId());
			assertEquals(1, editor.getLocationChanges().size());
			Ui.input(guard, "itemSelected", OmsShipmentData.detail("ORD-1003-SHP-1"));
			Ui.answer("Yes");
			assertEquals("ORD-1003-SHP-1", editor.getToEdit().getShipment().getShipmentId());
			assertTrue(editor.getLocationChanges().isEmpty());

			// and a quantity to confirm typed in it: 0 while the box is untouched
			Ui.input(editorWidget, "olqQuantityChange", Map.of(firstLine(editor), 0));
			Ui.input(guard, "itemSelected", OmsShipmentData.detail("ORD-1001-SHP-1"));
			Ui.input(guard, "itemSelected", OmsShipmentData.detail("ORD-1003-SHP-1"));
			Ui.input(editorWidget, "olqQuantityChange", Map.of(firstLine(editor), 1));
			Ui.input(guard, "itemSelected", OmsShipmentData.detail("ORD-1001-SHP-1"));
			Ui.answer("Cancel");
			assertEquals("ORD-1003-SHP-1", editor.getToEdit().getShipment().getShipmentId());
		});
	}
}
