/*
 * Six ZK tests build the shipment editor with its details bean editor or its lines list view, load
 * a sample shipment, and change it through the OMS REST clients. Line cells are rendered outside a
 * real list view by renderCell, which looks up the matching custom column in the list-view
 * configuration. Actions are called directly through perform, which returns null when the action
 * refuses. After each step the tests reload the shipment or its order's shipment details from the
 * REST clients. They also read what the probed navigation widget received.
 */
package com.calvitro.oms.widgets.shipmenteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.InputEvent;
import org.zkoss.zk.ui.event.OpenEvent;
import org.zkoss.zk.ui.event.SelectEvent;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Comboitem;
import org.zkoss.zul.Doublebox;
import org.zkoss.zul.Intbox;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listitem;

import com.calvitro.backoffice.testsupport.Ui;
import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.backoffice.testsupport.ZkTestSupport.Probe;
import com.calvitro.backoffice.testsupport.ZkTestSupport.TestWidget;
import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CockpitAction;
import com.calvitro.cockpitng.config.listview.jaxb.ListView;
import com.calvitro.cockpitng.config.listview.jaxb.ListviewCustom;
import com.calvitro.cockpitng.core.config.impl.DefaultConfigContext;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.widgets.common.beaneditor.BeanEditorController;
import com.calvitro.cockpitng.widgets.common.listview.renderer.custom.impl.DefaultListViewRendererContext;
import com.calvitro.cockpitng.widgets.common.renderer.CustomRenderer;
import com.calvitro.cockpitng.widgets.common.searchwidget.ResultPage;
import com.calvitro.oms.api.shipment.ShipmentFacade;
import com.calvitro.oms.domain.ats.AtsLocalQuantities;
import com.calvitro.oms.domain.shipping.Shipment;
import com.calvitro.oms.shipment.OmsShipmentData;
import com.calvitro.oms.shipment.ShipmentService;
import com.calvitro.oms.ui.api.shipment.OrderShipmentDetail;
import com.calvitro.oms.ui.api.shipment.ShipmentDetail;
import com.calvitro.oms.ui.api.shipment.UiShipmentFacade;
import com.calvitro.oms.widgets.shipment.QuantityToConfirmRenderer;


/**
 * The shipment editor as the application layout joins it: its details edited in the bean editor shipmentDetails, its
 * lines rendered for the list view shipmentLines (location and quantity-to-confirm columns), Save, and its actions on
 * the shipment, over the OMS replacement.
 */
public class ShipmentEditorTest
{
	/**
	 * A JUnit rule of sample shipment data. Its detail method gives the editor's input, and the
	 * tests change these shipments through the OMS.
	 */
	@Rule
	public final OmsShipmentData data = new OmsShipmentData();

	/**
	 * An unchecked cast to whatever type the caller assigns. A wrong type fails only where the
	 * result is used.
	 */
	private static <T> T bean(final String name)
	{
		return (T) ZkTestSupport.getApplicationContext().getBean(name);
	}

	/**
	 * Fetches the shipment anew on each call, so assertions see what the OMS stored rather than
	 * the editor's copy.
	 */
	private static Shipment shipment(final String shipmentId)
	{
		return ZkTestSupport.getApplicationContext().getBean("omsShipmentRestClient", ShipmentFacade.class)
				.getShipmentById(shipmentId);
	}

	/** Renders the line's cell of the lines' list-view column whose renderer is given, as the list view does. */
	private static Listcell renderCell(final Page page, final TestWidget lines, final OrderShipmentDetail line,
			final CustomRenderer<OrderShipmentDetail, Listcell> renderer) throws Exception
	{
		// Loads the list-view configuration for the shipmentLinesListview component and the
		// OrderShipmentDetail type. A column matches when its class name equals the renderer's
		// class, or when its Spring bean is this exact renderer instance.
		final ListView configuration = lines.getWidgetInstanceManager()
				.loadConfiguration(new DefaultConfigContext("shipmentLinesListview", "OrderShipmentDetail"), ListView.class);
		// get() throws NoSuchElementException when no custom column matches the renderer.
		final ListviewCustom column = configuration.getGroup().getPropertyOrCustomOrGroup().stream()
				.filter(c -> c instanceof ListviewCustom).map(c -> (ListviewCustom) c)
				.filter(c -> renderer.getClass().getName().equals(c.getClazz())
						|| c.getSpringBean() != null && renderer == bean(c.getSpringBean()))
				.findFirst().get();
		// The cell sits in an item of a listbox attached to the test page, the same nesting a
		// rendered list view gives it.
		final Listbox listbox = new Listbox();
		listbox.setPage(page);
		final Listitem item = new Listitem();
		listbox.appendChild(item);
		final Listcell cell = new Listcell();
		item.appendChild(cell);
		renderer.render(cell, line, new DefaultListViewRendererContext("OrderShipmentDetail", lines.getWidgetInstanceManager(),
				column));
		return cell;
	}

	private static List<OrderShipmentDetail> lines(final String shipmentId)
	{
		// The lines come from the shipment service for the sample detail, in its order. Index 0 is
		// the first line the tests use.
		return ZkTestSupport.getApplicationContext().getBean("shipmentService", ShipmentService.class)
				.getLines(OmsShipmentData.detail(shipmentId));
	}

	/** The quantity typed into the line's quantity-to-confirm box. */
	private static void typeQuantity(final Listcell cell, final String quantity)
	{
		// Only the first intbox in the cell is used. An ON_CHANGING InputEvent carries raw text,
		// so non-numeric text such as "x" can be sent.
		final Intbox box = (Intbox) cell.query("intbox");
		Events.sendEvent(new InputEvent(Events.ON_CHANGING, box, quantity, null));
	}

	private static ActionResult<Object> perform(final TestWidget editor, final String actionId)
	{
		// The action's context is the editor's current toEdit value, with no parameters and labels
		// from the editor's widget instance manager.
		final WidgetInstanceManager wim = editor.getWidgetInstanceManager();
		final CockpitAction<Object, Object> action = bean(actionId);
		final ActionContext<Object> context = new ActionContext<>(wim.getModel().getValue("toEdit", Object.class), actionId,
				Collections.emptyMap(), wim::getLabel, wim);
		// A null return means canPerform refused, and the tests assert on that null.
		return action.canPerform(context) ? action.perform(context) : null;
	}

	@Test
	public void detailsEditedInTheBeanEditorAreSaved() throws Exception
	{
		ZkTestSupport.run(page -> {
			final Probe navigation = ZkTestSupport.probe("omsNavigation");
			final TestWidget editor = ZkTestSupport.buildWidget("shipmentEditor");
			ZkTestSupport.buildWidget("shipmentDetailsShipment");
			final TestWidget details = ZkTestSupport.buildWidget("shipmentDetails");
			final Probe lines = ZkTestSupport.probe("shipmentLines");
			editor.input("toEdit", OmsShipmentData.detail("ORD-1001-SHP-1"));
			assertEquals(2, ((ResultPage) lines.last("resultPage")).getTotalNumberOfElements());
			final ShipmentEditor vm = editor.getController();
			// Nothing has changed yet, so Save is not possible.
			assertFalse(vm.isSavePossible());

			// what the height field of the bean editor does when a value is typed
			final BeanEditorController beanEditor = details.getController();
			// The value is written into the bean editor's model and the change is registered under
			// height.value, as the height field does.
			beanEditor.getModel().setValue("toEdit.height.value", Double.valueOf(12.5));
			beanEditor.registerChange("height.value");
			assertTrue(vm.isSavePossible());
			vm.saveShipment();

			// The new value is stored while the unit code stays CM.
			assertEquals(12.5, shipment("ORD-1001-SHP-1").getHeight().getValue(), 0.0);
			assertEquals("CM", shipment("ORD-1001-SHP-1").getHeight().getUnitCode());
			// After saving, the navigation widget receives the saved shipment to refresh and
			// activate.
			assertEquals("ORD-1001-SHP-1", ((ShipmentDetail) navigation.last("refreshAndActivateItem")).getShipment().getShipmentId());
			assertFalse(vm.isChangesPresent());
		});
	}

	/** The input box of a number field of the details (the field's editor renders it anew, e.g. on Revert). */
	private static Doublebox numberBox(final TestWidget details, final String property)
	{
		// The box is looked up again on each call, because the field's editor may have rendered a
		// new one.
		return (Doublebox) Ui.editor(details.getRoot(), property).query("doublebox");
	}

	/** A number typed into the details' field as ZK's client reports it: onChange. */
	private static void typeNumber(final TestWidget details, final String property, final double number)
	{
		// The value is posted in the event's data map under "value", the shape the client sends.
		Ui.post(numberBox(details, property), Events.ON_CHANGE, Map.of("value", number));
	}

	/** Text the field refuses ("abc"): ZK keeps the stored value and reports onError. */
	private static void typeRefusedText(final TestWidget details, final String property)
	{
		final String message = "You must specify a number, rather than abc.";
		// The refusal carries the message twice, in the value map under "error" and as "message".
		Ui.post(numberBox(details, property), Events.ON_ERROR, Map.of("value", Map.of("error", message), "message", message));
	}

	@Test
	public void aRefusedFieldTypedBackToItsValueOrRevertedNoLongerBlocksSave() throws Exception
	{
		ZkTestSupport.run(page -> {
			final TestWidget editor = ZkTestSupport.buildWidget("shipmentEditor");
			ZkTestSupport.buildWidget("shipmentDetailsShipment");
			final TestWidget details = ZkTestSupport.buildWidget("shipmentDetails");
			Ui.input(editor, "toEdit", OmsShipmentData.detail("ORD-1001-SHP-1"));
			final ShipmentEditor vm = editor.getController();
			// The stored length is read first, so it can be typed back and compared after Revert.
			final double length = shipment("ORD-1001-SHP-1").getLength().getValue();

			typeRefusedText(details, "toEdit.length.value");
			typeNumber(details, "toEdit.height.value", 12);
			// One refused field blocks Save even though the height change is valid.
			assertFalse(vm.isSavePossible());
			// the stored value typed back: ZK's client posts an onError without a message, then an onChange that
			// changes nothing
			Ui.post(numberBox(details, "toEdit.length.value"), Events.ON_ERROR, Map.of("value", length));
			Ui.post(numberBox(details, "toEdit.length.value"), Events.ON_CHANGE, Map.of("value", length));
			// An onError without a message followed by an unchanged onChange clears the refusal,
			// and Save is possible again.
			assertTrue(vm.isSavePossible());

			typeRefusedText(details, "toEdit.length.value");
			assertFalse(vm.isSavePossible());
			// Revert renders the length field anew with the stored value. A later valid change
			// then enables Save.
			Ui.click(editor.getRoot(), "Revert");
			assertEquals(length, numberBox(details, "toEdit.length.value").getValue(), 0.0);
			typeNumber(details, "toEdit.height.value", 13);
			assertTrue(vm.isSavePossible());
		});
	}

	@Test
	public void aLineMovedToAnotherLocationIsReallocatedAndTheShipmentLeftIsOpenedAgain() throws Exception
	{
		ZkTestSupport.run(page -> {
			final Probe navigation = ZkTestSupport.probe("omsNavigation");
			final TestWidget editor = ZkTestSupport.buildWidget("shipmentEditor");
			final TestWidget lines = ZkTestSupport.buildWidget("shipmentLines");
			editor.input("toEdit", OmsShipmentData.detail("ORD-1001-SHP-1"));

			final OrderShipmentDetail shirt = lines("ORD-1001-SHP-1").get(0);
			// The location column's renderer is the Spring bean locationRenderer. Its combobox is
			// taken from the rendered cell.
			final Combobox locations = (Combobox) renderCell(page, lines, shirt, bean("locationRenderer")).query("combobox");
			// The combobox is opened before its items are read.
			Events.sendEvent(new OpenEvent(Events.ON_OPEN, locations, true));
			// Each item's value is an AtsLocalQuantities entry, and the one for LOC_NYC is chosen.
			final Comboitem nyc = locations.getItems().stream()
					.filter(i -> "LOC_NYC".equals(((AtsLocalQuantities) i.getValue()).getLocationId()))
					.findFirst().get();
			Events.sendEvent(new SelectEvent<>(Events.ON_SELECT, locations, Collections.singleton(nyc), nyc));
			final ShipmentEditor vm = editor.getController();
			// A pending location change is enough to allow Save.
			assertTrue(vm.isSavePossible());
			vm.saveShipment();

			final List<Shipment> ofOrder = ZkTestSupport.getApplicationContext().getBean("omsUiShipmentRestClient",
					UiShipmentFacade.class).findOrderShipmentDetailsByOrderId("ORD-1001", false)
					.stream().map(d -> d.getOrderLineQuantity().getShipment()).collect(Collectors.toList());
			// After saving, the order has two shipments. The moved line is in one at LOC_NYC, and
			// the other, still ORD-1001-SHP-1, stays at LOC_BOSTON.
			assertEquals("LOC_NYC", ofOrder.get(0).getLocation());
			assertEquals("LOC_BOSTON", ofOrder.get(1).getLocation());
			assertEquals("ORD-1001-SHP-1", ofOrder.get(1).getShipmentId());
			// the shipment left at the first location is opened again
			assertEquals("ORD-1001-SHP-1", ((ShipmentDetail) navigation.last("refreshAndActivateItem")).getShipment().getShipmentId());
			// The pending location changes are cleared by the save.
			assertTrue(vm.getLocationChanges().isEmpty());
		});
	}

	@Test
	public void confirmingAllLinesShipsTheShipmentAndClosesIt() throws Exception
	{
		ZkTestSupport.run(page -> {
			final Probe navigation = ZkTestSupport.probe("omsNavigation");
			final TestWidget editor = ZkTestSupport.buildWidget("shipmentEditor");
			final TestWidget lines = ZkTestSupport.buildWidget("shipmentLines");
			editor.input("toEdit", OmsShipmentData.detail("ORD-1006-SHP-1"));
			// The first line's quantity-to-confirm cell is rendered, but no quantity is typed
			// before confirming.
			renderCell(page, lines, lines("ORD-1006-SHP-1").get(0), new QuantityToConfirmRenderer());

			final ActionResult<Object> result = perform(editor, "confirmShipmentAction");
			assertEquals("The shipment is confirmed.", result.getResultMessage());
			assertEquals("SHIPPED", shipment("ORD-1006-SHP-1").getOlqsStatus());

			final ShipmentEditor vm = editor.getController();
			// The action result is passed as the event's data, as the action framework delivers
			// it.
			vm.handleActionPerformed(new Event("onActionPerformed", null, result));
			// A shipped shipment is closed: toEdit becomes null, and the navigation widget's
			// refresh receives it as SHIPPED.
			assertNull(vm.getToEdit());
			assertEquals("SHIPPED", ((ShipmentDetail) navigation.last("refresh")).getShipment().getOlqsStatus());
		});
	}

	@Test
	public void confirmingPartOfALineDeclinesTheRestAndAWrongQuantityIsRefused() throws Exception
	{
		ZkTestSupport.run(page -> {
			final TestWidget editor = ZkTestSupport.buildWidget("shipmentEditor");
			final TestWidget lines = ZkTestSupport.buildWidget("shipmentLines");
			editor.input("toEdit", OmsShipmentData.detail("ORD-1001-SHP-1"));
			// nothing entered yet: the quantities of the lines are missing
			final ActionResult<Object> missing = perform(editor, "confirmShipmentAction");
			assertEquals("error", missing.getResultCode());
			assertEquals(editor.getWidgetInstanceManager().getLabel("confirm.shipment.error.quantity"), missing.getResultMessage());

			final List<OrderShipmentDetail> shipmentLines = lines("ORD-1001-SHP-1");
			final Listcell shirts = renderCell(page, lines, shipmentLines.get(0), new QuantityToConfirmRenderer());
			renderCell(page, lines, shipmentLines.get(1), new QuantityToConfirmRenderer());
			// 3 of 2 shirts, or no number, cannot be confirmed
			typeQuantity(shirts, "3");
			// Three of two shirts cannot be confirmed, so canPerform refuses and perform returns
			// null.
			assertNull(perform(editor, "confirmShipmentAction"));
			typeQuantity(shirts, "x");
			assertNull(perform(editor, "confirmShipmentAction"));

			// One of the two shirts is typed, and the second line's cell keeps whatever its
			// renderer puts there.
			typeQuantity(shirts, "1");
			assertEquals("success", perform(editor, "confirmShipmentAction").getResultCode());
			final Shipment confirmed = shipment("ORD-1001-SHP-1");
			assertEquals("SHIPPED", confirmed.getOlqsStatus());
			// The confirmed shipment keeps two order line quantities.
			assertEquals(2, confirmed.getOlqIds().size());
			final List<OrderShipmentDetail> ofOrder = ZkTestSupport.getApplicationContext()
					.getBean("omsUiShipmentRestClient", UiShipmentFacade.class)
					.findOrderShipmentDetailsByOrderId("ORD-1001", false);
			// The order now has three shipment details, one more than before because the shirt
			// line was split.
			assertEquals(3, ofOrder.size());
			final OrderShipmentDetail split = ofOrder.stream()
					.filter(d -> "DECLINED".equals(d.getOrderLineQuantity().getStatus().getStatusCode())).findFirst().get();
			assertEquals("SKU_100", split.getOrderLine().getSkuId());
			// The declined part is the remaining shirt: 2 ordered minus 1 confirmed gives 1 of
			// SKU_100.
			assertEquals(1, split.getOrderLineQuantity().getQuantity().getValue());
		});
	}

	@Test
	public void cancellingIsOfferedWhileTheShipmentAllowsIt() throws Exception
	{
		ZkTestSupport.run(page -> {
			final TestWidget editor = ZkTestSupport.buildWidget("shipmentEditor");
			ZkTestSupport.probe("shipmentLines");
			editor.input("toEdit", OmsShipmentData.detail("ORD-1003-SHP-2"));
			// ORD-1003-SHP-2 can still be cancelled, and the OMS then stores it as CANCELLED.
			assertEquals("The shipment is cancelled.", perform(editor, "cancelShipmentAction").getResultMessage());
			assertEquals("CANCELLED", shipment("ORD-1003-SHP-2").getOlqsStatus());

			// The detail is loaded again, so the editor sees the cancelled shipment, and
			// cancelling is no longer offered.
			editor.input("toEdit", OmsShipmentData.detail("ORD-1003-SHP-2"));
			assertNull(perform(editor, "cancelShipmentAction"));
		});
	}
}
