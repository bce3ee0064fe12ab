/*
 * Runs three print actions of the shipment editor against the OMS sample shipments, each test
 * inside a ZK execution opened by ZkTestSupport.run. perform fetches an action bean by id, gives
 * it a context built from the shipment editor's widget instance manager, requires canPerform and
 * then runs it. status reads the shipment back through the REST client bean, so a status check
 * proves the change reached the OMS and not only the returned detail. sent reads what the current
 * execution has queued for the browser, so printing and downloading can be checked without a
 * browser.
 */
package com.calvitro.oms.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringEscapeUtils;
import org.junit.Rule;
import org.junit.Test;
import org.zkoss.util.Locales;
import org.zkoss.zk.au.AuResponse;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.select.Selectors;
import org.zkoss.zk.ui.sys.ExecutionCtrl;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listcell;

import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.backoffice.testsupport.ZkTestSupport.TestWidget;
import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CockpitAction;
import com.calvitro.oms.api.shipment.ShipmentFacade;
import com.calvitro.oms.shipment.OmsShipmentData;
import com.calvitro.oms.ui.api.shipment.ShipmentDetail;


/**
 * Printing from the shipment editor: the pack slip (PrintPackSlipAction packs, the pack slip widget renders it in the
 * customer's locale and prints it), the pick slip (PrintPickSlipAction picks and prints its page) and the shipping
 * label (PrintShipLabelAction downloads it), with the shipment editor's labels, over the OMS replacement.
 */
public class ShipmentPrintActionsTest
{
	@Rule
	public final OmsShipmentData data = new OmsShipmentData();

	/**
	 * Fails the test when canPerform refuses, so callers only get results of actions the context
	 * allows; no configured parameters are passed.
	 */
	private static ActionResult<Object> perform(final TestWidget editor, final String actionId, final ShipmentDetail detail)
	{
		final CockpitAction<Object, Object> action = ZkTestSupport.getApplicationContext().getBean(actionId, CockpitAction.class);
		// Labels resolve through the editor's widget instance manager, so result messages such as
		// the ship label's come from the shipment editor's labels.
		final ActionContext<Object> context = new ActionContext<>(detail, actionId, Collections.emptyMap(),
				editor.getWidgetInstanceManager()::getLabel, editor.getWidgetInstanceManager());
		assertTrue(action.canPerform(context));
		return action.perform(context);
	}

	/**
	 * Uses the omsShipmentRestClient bean rather than the action's result, so the assertion sees
	 * the OMS's own state.
	 */
	private static String status(final String shipmentId)
	{
		return ZkTestSupport.getApplicationContext().getBean("omsShipmentRestClient", ShipmentFacade.class)
				.getShipmentById(shipmentId).getOlqsStatus();
	}

	/** What this execution sends to the browser with the command (read from ZK's visualizer of the execution). */
	private static String sent(final String command) throws Exception
	{
		// The visualizer holds the responses queued during this execution, before anything is
		// sent.
		final Object visualizer = ((ExecutionCtrl) Executions.getCurrent()).getVisualizer();
		// getResponses is found by reflection and made accessible because it is not reachable
		// through the ExecutionCtrl interface; it is called with an empty collection as its
		// argument.
		final Method getResponses = visualizer.getClass().getMethod("getResponses", Collection.class);
		getResponses.setAccessible(true);
		final List<AuResponse> responses = (List<AuResponse>) getResponses.invoke(visualizer, Collections.emptyList());
		// Keeps only responses with the given command, takes the first raw data element of each
		// and joins them with newlines; with no match the result is the empty string.
		return responses.stream().filter(r -> command.equals(r.getCommand())).map(r -> String.valueOf(r.getRawData()[0]))
				.collect(Collectors.joining("\n"));
	}

	/**
	 * Joins the values of every Label under root, in selector order, with "|", so a test can check
	 * that one text directly follows another.
	 */
	private static String texts(final Component root)
	{
		return Selectors.find(root, "label").stream().map(c -> ((Label) c).getValue()).collect(Collectors.joining("|"));
	}

	@Test
	public void packSlipShowsAddressesLinesAndTotalsInTheCustomersLocale() throws Exception
	{
		ZkTestSupport.run(page -> {
			final TestWidget editor = ZkTestSupport.buildWidget("shipmentEditor");
			final TestWidget packSlip = ZkTestSupport.buildWidget("packSlip");
			final Locale userLocale = Locales.getCurrent();

			// a pickup of a customer from Quebec (fr_CA), in Canadian dollars
			final ShipmentDetail packed = (ShipmentDetail) perform(editor, "printPackSlipAction",
					OmsShipmentData.detail("ORD-1002-SHP-1")).getData();
			// The action packs the shipment in the OMS before the slip is rendered.
			assertEquals("PACKED", status("ORD-1002-SHP-1"));
			// The detail goes into the pack slip widget's toPrint socket, which renders it.
			packSlip.input("toPrint", packed);

			final String slip = texts(packSlip.getRoot());
			assertTrue(slip, slip.contains("Bruno Tremblay"));
			// Cutting at the heading makes the next checks apply to the shipping block: the
			// address name must be the very next label after the heading.
			final String shipping = slip.substring(slip.indexOf("Shipping address"));
			assertTrue(slip, shipping.startsWith("Shipping address|" + packed.getOrder().getShippingAddress().getName() + "|"));
			assertTrue(slip, shipping.contains("|" + packed.getOrder().getShippingAddress().getAddressLine1() + "|"));
			assertTrue(slip, slip.contains("ORD-1002-SHP-1"));
			// The line items are listcells, not labels, so they are read apart from texts().
			final String cells = Selectors.find(packSlip.getRoot(), "listcell").stream()
					.map(c -> ((Listcell) c).getLabel()).collect(Collectors.joining("|"));
			assertTrue(cells, cells.contains("SKU_102") && cells.contains("SKU_103"));
			// the amounts are written the French way, then the user's locale is back
			final String total = slip.substring(slip.lastIndexOf('|') + 1);
			assertTrue(total, total.contains(",") && !total.contains("."));
			assertEquals(userLocale, Locales.getCurrent());
			// A queued printSpecial( script shows the rendered slip was sent to print.
			assertTrue(sent("script").contains("printSpecial("));
		});
	}

	@Test
	public void pickSlipListsTheLinesWithTheirBinsAndPicksTheShipment() throws Exception
	{
		ZkTestSupport.run(page -> {
			final TestWidget editor = ZkTestSupport.buildWidget("shipmentEditor");
			// Only the effect matters here: the pick status and the queued print script.
			perform(editor, "printPickSlipAction", OmsShipmentData.detail("ORD-1001-SHP-1"));
			assertEquals("PICKED", status("ORD-1001-SHP-1"));

			// The HTML travels inside an escaped JavaScript string, so \" and similar escapes are
			// undone before matching.
			final String html = StringEscapeUtils.unescapeJavaScript(sent("script"));
			assertTrue(html, html.contains("popupPrint(\"<html>"));
			assertTrue(html, html.contains("<td>ORD-1001</td>"));
			assertTrue(html, html.contains("<td>SKU_100</td>") && html.contains("<td>SKU_101</td>"));
			// the shirt line (2 shirts) and the bins of the Boston warehouse, by priority
			assertTrue(html, html.contains("<td>SKU_100</td><td>2</td>"));
			// Comparing positions checks the bin order, not just presence.
			assertTrue(html, html.contains("BOS-A-01") && html.indexOf("BOS-A-01") < html.indexOf("BOS-A-02"));
			assertTrue(html, html.contains(">Bin<"));
		});
	}

	@Test
	public void shipLabelIsTheShipmentsLabelFile() throws Exception
	{
		ZkTestSupport.run(page -> {
			final TestWidget editor = ZkTestSupport.buildWidget("shipmentEditor");
			final ActionResult<Object> result = perform(editor, "printShipLabelAction", OmsShipmentData.detail("ORD-1006-SHP-1"));
			assertEquals("The shipping label is downloaded.", result.getResultMessage());
			// The action's data is the label file's raw bytes, read as UTF-8 text.
			final String label = new String((byte[]) result.getData(), StandardCharsets.UTF_8);
			assertTrue(label, label.contains("SHIPMENT: ORD-1006-SHP-1") && label.contains("TO: Frank Miller"));
			// A non-empty download response means the file was offered to the browser.
			assertTrue(!sent("download").isEmpty());
		});
	}
}
