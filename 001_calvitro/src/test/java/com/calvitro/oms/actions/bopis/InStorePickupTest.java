/*
 * Checks the pickup actions of the shipment editor (pick, unable to pick, collect) with the
 * parameters their configuration gives them. context loads the shipmentEditorActions
 * configuration, finds the pickup group and the action entry by id and copies that entry's
 * parameters into the ActionContext, so every call sees the configured parameters. Pick and unable
 * to pick return the updated detail directly. Collect instead returns a SynchronousOperation on
 * its operation output socket; the tests pass it to the synchronous operation widget and call the
 * controller's handlers themselves, doing what the page's echoed events would do.
 */
package com.calvitro.oms.actions.bopis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.select.Selectors;
import org.zkoss.zul.Label;
import org.zkoss.zul.Window;

import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.backoffice.testsupport.ZkTestSupport.Probe;
import com.calvitro.backoffice.testsupport.ZkTestSupport.TestWidget;
import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CockpitAction;
import com.calvitro.cockpitng.core.config.CockpitConfigurationService;
import com.calvitro.cockpitng.core.config.impl.DefaultConfigContext;
import com.calvitro.cockpitng.core.config.impl.jaxb.hybris.Actions;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.oms.shipment.OmsShipmentData;
import com.calvitro.oms.ui.api.shipment.ShipmentDetail;
import com.calvitro.oms.widgets.operation.SynchronousOperation;
import com.calvitro.oms.widgets.operation.SynchronousOperationController;


/**
 * In-store pickup: the pickup actions of the shipment editor, with the parameters of their action configuration
 * (config/shipment-actions-config.xml), over the OMS replacement; the collection runs through the synchronous
 * operation widget.
 */
public class InStorePickupTest
{
	@Rule
	public final OmsShipmentData data = new OmsShipmentData();

	/** The action's context in the shipment editor: its data, its configured parameters and the editor's labels. */
	private static ActionContext<Object> context(final TestWidget editor, final String actionId, final ShipmentDetail detail)
			throws Exception
	{
		// Configuration is loaded through the cockpit configuration service for the
		// shipmentEditorActions context, as the editor would load it.
		final Actions configuration = ZkTestSupport.getApplicationContext()
				.getBean("cockpitConfigurationService", CockpitConfigurationService.class)
				.loadConfiguration(new DefaultConfigContext("shipmentEditorActions"), Actions.class);
		final Map<String, Object> parameters = new HashMap<>();
		// Each get() throws NoSuchElementException when the pickup group or the action id is
		// missing, so a wrong id fails the test instead of running without parameters; a repeated
		// parameter name keeps its last value because HashMap.put overwrites.
		configuration.getGroups().stream().filter(g -> "pickup".equals(g.getQualifier())).findFirst().get().getActions()
				.stream().filter(a -> actionId.equals(a.getActionId())).findFirst().get().getParameters()
				.forEach(p -> parameters.put(p.getName(), p.getValue()));
		final WidgetInstanceManager wim = editor.getWidgetInstanceManager();
		// Labels resolve through the editor's widget instance manager.
		return new ActionContext<>(detail, actionId, parameters, wim::getLabel, wim);
	}

	/**
	 * The action bean is fetched by id on each call.
	 */
	private static CockpitAction<Object, Object> action(final String actionId)
	{
		return ZkTestSupport.getApplicationContext().getBean(actionId, CockpitAction.class);
	}

	private static boolean canPerform(final TestWidget editor, final String actionId, final ShipmentDetail detail)
			throws Exception
	{
		// A fresh context is built each time, so canPerform judges the detail as it is at that
		// moment, including in-place changes made by the test.
		return action(actionId).canPerform(context(editor, actionId, detail));
	}

	@Test
	public void aPickedShipmentIsCollectedThroughTheSynchronousOperation() throws Exception
	{
		ZkTestSupport.run(page -> {
			final Probe navigation = ZkTestSupport.probe("omsNavigation");
			final TestWidget editor = ZkTestSupport.buildWidget("shipmentEditor");
			final TestWidget operationWidget = ZkTestSupport.buildWidget("synchronousOperation");
			final ShipmentDetail allocated = OmsShipmentData.detail("ORD-1002-SHP-1");
			// An allocated shipment cannot be collected yet.
			assertFalse(canPerform(editor, "collectAction", allocated));

			// pick returns the updated detail; the same object is then checked against the pick
			// and collect rules.
			final ShipmentDetail picked = (ShipmentDetail) action("pickAction").perform(context(editor, "pickAction", allocated))
					.getData();
			assertEquals("PICKED", picked.getShipment().getOlqsStatus());
			// A picked shipment cannot be picked again.
			assertFalse(canPerform(editor, "pickAction", picked));

			final ActionResult<Object> collect = action("collectAction").perform(context(editor, "collectAction", picked));
			// Collect does not change the shipment here; it returns an operation on its operation
			// socket, whose pending message is shown while it runs.
			final SynchronousOperation operation = (SynchronousOperation) collect.getOutputSocketsToSend().get("operation");
			assertEquals("Confirming the collection...", operation.getPendingMessage());
			// the editor sends the operation to the widget, which runs it when the page echoes its event
			operationWidget.input("operation", operation);
			final SynchronousOperationController controller = operationWidget.getController();
			// Calling the handler directly runs the operation, as the page's echoed
			// onSynchronousOperation event would.
			controller.onSynchronousOperationHandler(new Event("onSynchronousOperation", controller.getTheWidget(), operation));

			// After success no retry is offered.
			assertFalse(operation.allowRepeat());
			// The collected detail reaches navigation on refreshAndActivateItem, which is how the
			// SHIPPED status is observed.
			final ShipmentDetail collected = (ShipmentDetail) navigation.last("refreshAndActivateItem");
			assertEquals("SHIPPED", collected.getShipment().getOlqsStatus());
		});
	}

	@Test
	public void aCollectionThatCannotBeConfirmedAsksWhetherToTryAgain() throws Exception
	{
		ZkTestSupport.run(page -> {
			final TestWidget editor = ZkTestSupport.buildWidget("shipmentEditor");
			final TestWidget operationWidget = ZkTestSupport.buildWidget("synchronousOperation");
			// a cancelled shipment cannot be confirmed by the OMS
			final SynchronousOperation operation = (SynchronousOperation) action("collectAction")
					.perform(context(editor, "collectAction", OmsShipmentData.detail("ORD-1005-SHP-1"))).getOutputSocketsToSend()
					.get("operation");
			final SynchronousOperationController controller = operationWidget.getController();
			// The OMS refuses to confirm a cancelled shipment, so the operation allows a repeat.
			controller.onSynchronousOperationHandler(new Event("onSynchronousOperation", controller.getTheWidget(), operation));
			assertTrue(operation.allowRepeat());

			// The fail handler opens a question window on the page.
			controller.onSynchronousOperationFailHandler(new Event("onSynchronousOperationFail", controller.getTheWidget(),
					operation));
			final List<Component> windows = Selectors.find(page, "window");
			// The newest window is taken as the last one found, the one the fail handler just
			// opened.
			final Window question = (Window) windows.get(windows.size() - 1);
			assertEquals("Operation failed", question.getTitle());
			assertTrue(Selectors.find(question, "label").stream()
					.anyMatch(l -> "The operation did not finish. Try again?".equals(((Label) l).getValue())));
		});
	}

	@Test
	public void unableToPickPutsTheShipmentInTheTenantsOnHoldStatus() throws Exception
	{
		ZkTestSupport.run(page -> {
			final TestWidget editor = ZkTestSupport.buildWidget("shipmentEditor");
			final ShipmentDetail allocated = OmsShipmentData.detail("ORD-1002-SHP-1");
			final ShipmentDetail onHold = (ShipmentDetail) action("unableToPickAction")
					.perform(context(editor, "unableToPickAction", allocated)).getData();
			// the status of the tenant preference olqstatus.on_hold
			assertEquals("ON_HOLD", onHold.getShipment().getOlqsStatus());
			// Once ON_HOLD, neither pick nor unable to pick is allowed.
			assertFalse(canPerform(editor, "pickAction", onHold));
			assertFalse(canPerform(editor, "unableToPickAction", onHold));
		});
	}

	@Test
	public void pickupActionsNeedTheirShipmentActionAndAConfiguredStatus() throws Exception
	{
		ZkTestSupport.run(page -> {
			final TestWidget editor = ZkTestSupport.buildWidget("shipmentEditor");
			final ShipmentDetail allocated = OmsShipmentData.detail("ORD-1002-SHP-1");
			assertTrue(canPerform(editor, "pickAction", allocated));
			assertTrue(canPerform(editor, "unableToPickAction", allocated));
			// Removing STATUS_UPDATE from the shipment's own action list disables both actions,
			// even though the status is still allocated.
			allocated.getShipment().getActions().remove("STATUS_UPDATE");
			assertFalse(canPerform(editor, "pickAction", allocated));
			assertFalse(canPerform(editor, "unableToPickAction", allocated));

			final ShipmentDetail packed = OmsShipmentData.detail("ORD-1003-SHP-1");
			assertTrue(canPerform(editor, "collectAction", packed));
			// Collect in turn needs CONFIRM among the shipment's actions.
			packed.getShipment().getActions().remove("CONFIRM");
			assertFalse(canPerform(editor, "collectAction", packed));
		});
	}
}
