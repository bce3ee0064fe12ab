/*
 * Checks the return editor on the sample return RET-1001 and on new returns of ORD-1004, through
 * the OMS store the REST client beans read from. The store outlives each test, so the before step
 * keeps RET-1001 as fetched and the after step deletes every other return and puts that copy back;
 * created returns and state changes therefore do not leak between tests. openSampleReturn sets the
 * state straight in the store and opens the editor on a freshly fetched copy; typeQuantity feeds
 * the editor what the quantity box sends. confirm runs a confirmed action in its own execution and
 * returns RET-1001 as the OMS then has it.
 */
package com.calvitro.oms.returns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvitro.backoffice.navigation.NavigationNode;
import com.calvitro.backoffice.testsupport.Ui;
import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.backoffice.testsupport.ZkTestSupport.Probe;
import com.calvitro.backoffice.testsupport.ZkTestSupport.TestWidget;
import com.calvitro.cockpitng.widgets.common.searchwidget.ResultPage;
import com.calvitro.oms.api.returns.ReturnFacade;
import com.calvitro.oms.domain.returns.Return;
import com.calvitro.oms.domain.returns.ReturnOrderLine;
import com.calvitro.oms.domain.returns.ReturnQueryObject;
import com.calvitro.oms.stub.OmsStore;
import com.calvitro.oms.ui.api.order.UiOrderFacade;
import com.calvitro.oms.ui.api.returns.ReturnDetail;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.SelectEvent;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Comboitem;


/**
 * The return editor as the application layout joins it: a new return of the order shown in the order details, and
 * the returns of the returns list edited, approved, refunded (manually or automatically) or cancelled through the
 * actions of config/returns-actions-config.xml, over the OMS replacement (RET-1001: a return of ORD-1004, waiting for
 * review; ORD-1004 has one shipped SKU_100 and two shipped SKU_105).
 */
public class ReturnEditorTest
{
	/**
	 * RET-1001 as fetched before each test; the after step puts it back.
	 */
	private Return original;

	private static ReturnFacade returns()
	{
		return ZkTestSupport.getApplicationContext().getBean("omsReturnRestClient", ReturnFacade.class);
	}

	private static OmsStore store()
	{
		return ZkTestSupport.getApplicationContext().getBean(OmsStore.class);
	}

	@Before
	public void keepTheSampleReturn()
	{
		original = returns().getReturnById("RET-1001");
	}

	@After
	public void restoreTheSampleReturns()
	{
		// Ids are collected into a list before removing, so the store is not changed while its
		// returns are still being streamed.
		store().all(Return.class).stream().map(Return::getReturnId).filter(id -> !"RET-1001".equals(id))
				.collect(Collectors.toList()).forEach(id -> store().remove(Return.class, id));
		store().putEntity(original);
	}

	/** Opens RET-1001 in the return editor, as the returns list does, after setting its state in the OMS. */
	private static TestWidget openSampleReturn(final String state) throws Exception
	{
		// The state is changed on the store's entity, so the copy fetched next already has it.
		store().get(Return.class, "RET-1001").setState(state);
		final TestWidget editor = ZkTestSupport.buildWidget("returnEditor");
		Ui.input(editor, "toEdit", returns().getReturnById("RET-1001"));
		return editor;
	}

	private static boolean enabled(final TestWidget editor, final String action)
	{
		// The button is found by its label; enabled means not disabled.
		return !Ui.button(editor.getRoot(), action).isDisabled();
	}

	/** What the quantity box of the line (ReturnableQuantityRenderer) sends while the user types. */
	private static void typeQuantity(final TestWidget editor, final int line, final String text)
	{
		// The line comes from the model's toEdit detail, the same object the editor edits, so it
		// matches as the map key.
		final ReturnDetail detail = editor.getWidgetInstanceManager().getModel().getValue("toEdit", ReturnDetail.class);
		editor.input("returnableQuantityChange",
				Collections.singletonMap(detail.getReturn().getReturnOrderLines().get(line), text));
		Ui.send(null);
	}

	@Test
	public void aNewReturnOfTheShownOrderIsCreatedThenTheReturnsAreShownWithIt() throws Exception
	{
		ZkTestSupport.run(page -> {
			final Probe navigation = ZkTestSupport.probe("omsNavigation");
			final Probe searchAdapter = ZkTestSupport.probe("searchAdapter");
			final Probe lines = ZkTestSupport.probe("returnLines");
			final TestWidget order = ZkTestSupport.buildWidget("orderDetailsContainer");
			final TestWidget editor = ZkTestSupport.buildWidget("returnEditor");
			Ui.input(order, "in", ZkTestSupport.getApplicationContext().getBean("omsUiOrderRestClient", UiOrderFacade.class)
					.getUIOrderDetailsByOrderId("ORD-1004"));
			// Opens a new return of the order shown in the order details.
			Ui.click(order.getRoot(), "New return");

			// ORD-1004 has two returnable lines, SKU_100 and SKU_105.
			assertEquals(2, ((ResultPage) lines.last("resultPage")).getTotalNumberOfElements());
			assertFalse("no reason yet", enabled(editor, "Create return"));
			final Combobox reasons = Ui.find(Ui.editor(editor.getRoot(), "toEdit.return.returnReasonCode"), Combobox.class,
					c -> true).get(0);
			final Comboitem wrongItem = reasons.getItems().stream().filter(i -> "Wrong item".equals(i.getLabel())).findFirst()
					.get();
			// The select event carries the chosen item, as the browser sends it.
			Ui.send(new SelectEvent<>("onSelect", reasons, Collections.singleton(wrongItem), wrongItem));
			// Quantity 0 on the second line leaves only the SKU_100 line to be returned.
			typeQuantity(editor, 1, "0");
			Ui.click(editor.getRoot(), "Create return");

			// The sample return is filtered out, so only the new return remains.
			final List<Return> created = returns().findReturnsByQuery(new ReturnQueryObject())
					.getResults().stream().filter(r -> !"RET-1001".equals(r.getReturnId())).collect(Collectors.toList());
			assertEquals(1, created.size());
			assertEquals("WRONG_ITEM", created.get(0).getReturnReasonCode());
			final List<ReturnOrderLine> returned = created.get(0).getReturnOrderLines();
			assertEquals(1, returned.size());
			assertEquals("SKU_100", returned.get(0).getOrderLine().getSkuId());
			// Navigation and the search adapter both move to the all-returns node, and the new
			// return is activated in it.
			assertEquals("return.allreturns", ((NavigationNode) navigation.last("nodeSelected")).getId());
			assertEquals("return.allreturns", ((NavigationNode) searchAdapter.last("nodeSelected")).getId());
			assertEquals(created.get(0).getReturnId(), ((Return) navigation.last("refreshAndActivateItem")).getReturnId());
		});
	}

	@Test
	public void quantitiesSentTogetherAreComparedWithTheLinesAsTheyWereBefore() throws Exception
	{
		ZkTestSupport.run(page -> {
			final TestWidget editor = ZkTestSupport.buildWidget("returnEditor");
			// toCreate starts a new return from the order instead of editing an existing one.
			Ui.input(editor, "toCreate", ZkTestSupport.getApplicationContext().getBean("omsUiOrderRestClient", UiOrderFacade.class)
					.getUIOrderDetailsByOrderId("ORD-1004"));
			assertFalse("unchanged", enabled(editor, "Cancel changes"));
			final List<ReturnOrderLine> lines = editor.getWidgetInstanceManager().getModel().getValue("toEdit", ReturnDetail.class)
					.getReturn().getReturnOrderLines();
			final Map<ReturnOrderLine, String> typed = new LinkedHashMap<>();
			// LinkedHashMap keeps the lines in order; the second line gets its current quantity,
			// so only the first one changes.
			typed.put(lines.get(0), "0");
			typed.put(lines.get(1), String.valueOf(lines.get(1).getQuantity().getValue()));
			editor.input("returnableQuantityChange", typed);
			Ui.send(null);

			assertEquals(0, lines.get(0).getQuantity().getValue());
			// Cancel changes turns on because each sent quantity is compared with the lines as
			// they were before the map was applied.
			assertTrue("the first line changed", enabled(editor, "Cancel changes"));
		});
	}

	@Test
	public void aChangedQuantityIsSaved() throws Exception
	{
		ZkTestSupport.run(page -> {
			final Probe navigation = ZkTestSupport.probe("omsNavigation");
			final TestWidget editor = openSampleReturn("CREATED");
			// Save is disabled until something differs from the loaded return.
			assertFalse("unchanged", enabled(editor, "Save"));
			typeQuantity(editor, 0, "2");
			// Cancelling the return is refused while there are unsaved changes.
			assertFalse("unsaved changes", enabled(editor, "Cancel return"));
			Ui.click(editor.getRoot(), "Save");

			// The saved quantity is read back from the OMS, not from the editor.
			assertEquals(2, returns().getReturnById("RET-1001").getReturnOrderLines().get(0).getQuantity().getValue());
			assertEquals("RET-1001", ((Return) navigation.last("refreshAndActivateItem")).getReturnId());
		});
	}

	@Test
	public void approvingOffersTheRefundsInsteadOfTheApproval() throws Exception
	{
		ZkTestSupport.run(page -> {
			final Probe navigation = ZkTestSupport.probe("omsNavigation");
			// The review filter widget is built so it is on the page while the approval runs.
			ZkTestSupport.buildWidget("returnReviewFilter");
			final TestWidget editor = openSampleReturn("CREATED");
			assertFalse(enabled(editor, "Confirm manual refund"));
			Ui.click(editor.getRoot(), "Approve");

			assertEquals("APPROVED", returns().getReturnById("RET-1001").getState());
			assertEquals("APPROVED", Ui.editor(editor.getRoot(), "toEdit.return.state").getValue());
			assertFalse(enabled(editor, "Approve"));
			assertTrue(enabled(editor, "Confirm manual refund"));
			assertTrue(enabled(editor, "Confirm automatic refund"));
			// The approval asks navigation to refresh exactly once.
			assertEquals(1, navigation.received("refresh").size());
		});
	}

	/** Confirms the refund (or the cancellation) named by the button; the return is opened again, as the OMS has it. */
	private static Return confirm(final String action) throws Exception
	{
		// A one-element array carries the result out of the lambda, whose captured locals must be
		// effectively final.
		final Return[] reopened = new Return[1];
		ZkTestSupport.run(page -> {
			final Probe navigation = ZkTestSupport.probe("omsNavigation");
			ZkTestSupport.buildWidget("returnOfDeleted");
			// Cancelling starts from CREATED, a refund from APPROVED.
			final TestWidget editor = openSampleReturn(action.startsWith("Cancel") ? "CREATED" : "APPROVED");
			Ui.click(editor.getRoot(), action);
			// Answers Yes to the confirmation the action asks for.
			Ui.answer("Yes");
			reopened[0] = (Return) navigation.last("refreshAndActivateItem");
		});
		// Checked after run returns, then RET-1001 is fetched again from the OMS.
		assertEquals("RET-1001", reopened[0].getReturnId());
		return returns().getReturnById("RET-1001");
	}

	@Test
	public void aManualRefundKeepsTheRefundAmount() throws Exception
	{
		// The refund amount is set in the store before the action, so the two refund kinds can be
		// told apart.
		store().get(Return.class, "RET-1001").getRefundAmount().setValue(Double.valueOf(50.0));
		final Return refunded = confirm("Confirm manual refund");
		assertEquals("REFUNDED", refunded.getState());
		// A manual refund keeps the 50.0 already entered.
		assertEquals(50.0, refunded.getRefundAmount().getValue(), 0.0);
	}

	@Test
	public void anAutomaticRefundComputesTheRefundAmount() throws Exception
	{
		store().get(Return.class, "RET-1001").getRefundAmount().setValue(Double.valueOf(50.0));
		final Return refunded = confirm("Confirm automatic refund");
		assertEquals("REFUNDED", refunded.getState());
		// An automatic refund replaces the 50.0 with the amount the OMS computes.
		assertEquals(96.12, refunded.getRefundAmount().getValue(), 0.001);
	}

	@Test
	public void aCancelledReturnOffersNoAction() throws Exception
	{
		final Return cancelled = confirm("Cancel return");
		assertEquals("CANCELLED", cancelled.getState());
		assertTrue(cancelled.getActions().isEmpty());
	}

	@Test
	public void aQuantityIsTakenOnlyAsDigitsOtherwiseAsMinusOneWhichTheOmsRefuses() throws Exception
	{
		ZkTestSupport.run(page -> {
			final TestWidget editor = openSampleReturn("CREATED");
			final ReturnOrderLine line = editor.getWidgetInstanceManager().getModel().getValue("toEdit", ReturnDetail.class)
					.getReturn().getReturnOrderLines().get(0);
			// A minus sign, a decimal point, a leading space, empty text and a word each give -1.
			for (final String text : new String[] { "-2", "2.0", " 2", "", "two" })
			{
				typeQuantity(editor, 0, text);
				assertEquals(text, -1, line.getQuantity().getValue());
			}
			// Leading zeros are accepted: "02" gives 2.
			typeQuantity(editor, 0, "02");
			assertEquals(2, line.getQuantity().getValue());
			// Saving with -1 is refused by the OMS, so the stored line keeps its quantity of 1.
			typeQuantity(editor, 0, "two");
			Ui.click(editor.getRoot(), "Save");
			assertEquals(1, returns().getReturnById("RET-1001").getReturnOrderLines().get(0).getQuantity().getValue());
		});
	}

	@Test
	public void theRefundAmountIsEditableOnlyWhileTheReturnMayBeUpdatedOrRefundedByHand() throws Exception
	{
		ZkTestSupport.run(page -> {
			final Component approved = openSampleReturn("APPROVED").getRoot();
			// While approved the refund amount uses an editable amount editor; once refunded, only
			// a label editor.
			assertEquals("com.calvitro.oms.editor.AmountEditor",
					Ui.editor(approved, "toEdit.return.refundAmount").getDefaultEditor());
			final Component refunded = openSampleReturn("REFUNDED").getRoot();
			assertEquals("com.calvitro.oms.editor.AmountLabelEditor",
					Ui.editor(refunded, "toEdit.return.refundAmount").getDefaultEditor());
		});
	}
}
