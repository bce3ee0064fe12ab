/*
 * Decides return-action availability by wrapping a ReturnDetail in an ObjectState. The wrapped
 * Return carries a reason code and a set of allowed action names, and unsaved changes are
 * simulated by an entry in the change map. offeredIn asks one action about four fixed states and
 * packs the answers into a four-letter code, so a single string states where the action is
 * offered. The last two tests run cancel and update on RET-1001 from the OmsStore inside a ZK
 * page. onSampleReturn puts the stored return back afterwards.
 */
package com.calvitro.oms.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.CockpitAction;
import com.calvitro.cockpitng.type.ObjectValueService;
import com.calvitro.cockpitng.widgets.common.beaneditor.ObjectState;
import com.calvitro.oms.domain.returns.Return;
import com.calvitro.oms.stub.OmsStore;
import com.calvitro.oms.ui.api.returns.ReturnDetail;
import com.calvitro.oms.ui.api.returns.ReturnDetailFacade;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Test;


/**
 * Which return actions are offered: each while the return's actions (as the OMS gives them per state) allow it, the
 * refunds and the cancellation only without unsaved changes, the creation once a reason is chosen; and what the
 * cancellation and the update give back.
 */
public class ReturnActionsTest
{
	/**
	 * The action names a return carries in each state as these tests model them. REFUNDED is
	 * empty, so only actions that ignore the set could be offered there.
	 */
	private static final String[] CREATED = { "UPDATE", "CANCEL", "REVIEW" };
	private static final String[] APPROVED = { "UPDATE", "MANUAL_REFUND", "AUTO_REFUND", "CANCEL" };
	private static final String[] REFUNDED = {};

	private static ObjectState<ReturnDetail> state(final String reasonCode, final boolean changed, final String... actions)
	{
		final Return aReturn = new Return();
		aReturn.setReturnReasonCode(reasonCode);
		// The set keeps the order given and merges duplicate names.
		aReturn.setActions(new LinkedHashSet<>(Arrays.asList(actions)));
		final ReturnDetail detail = new ReturnDetail();
		detail.setReturn(aReturn);
		final ObjectState<ReturnDetail> state = new ObjectState<>(detail,
				ZkTestSupport.getApplicationContext().getBean(ObjectValueService.class));
		if (changed)
		{
			// This marks the state as having unsaved changes without editing the object itself.
			// The test relies on the key being present, and null is enough as its value.
			state.getChangesValues().put("return.refundAmount", null);
		}
		return state;
	}

	/** Whether the action (created as the Actions component does) is offered for the state, per refund parameters. */
	private static boolean offered(final Class<?> actionClass, final ObjectState<ReturnDetail> state, final String... manualAndAction)
	{
		// createBean builds a new autowired instance on each call, so no action state carries over
		// from one asked state to the next.
		final CockpitAction<Object, Object> action = (CockpitAction<Object, Object>) ZkTestSupport.getApplicationContext()
				.getAutowireCapableBeanFactory().createBean(actionClass);
		final Map<String, Object> parameters = new HashMap<>();
		// Parameters are set only when exactly two strings are given, read as the manual flag and
		// then possibleActions. Any other count leaves the map empty.
		if (manualAndAction.length == 2)
		{
			parameters.put("manual", manualAndAction[0]);
			parameters.put("possibleActions", manualAndAction[1]);
		}
		return action.canPerform(new ActionContext<>(state, actionClass.getName(), parameters, key -> key));
	}

	private static String offeredIn(final Class<?> actionClass, final String... manualAndAction)
	{
		// For example, ApproveReturnAction is offered only where REVIEW is allowed, which happens
		// in CREATED alone, giving "C---". Every state here uses the reason DAMAGED.
		return (offered(actionClass, state("DAMAGED", false, CREATED), manualAndAction) ? "C" : "-")
				+ (offered(actionClass, state("DAMAGED", false, APPROVED), manualAndAction) ? "A" : "-")
				+ (offered(actionClass, state("DAMAGED", false, REFUNDED), manualAndAction) ? "R" : "-")
				+ (offered(actionClass, state("DAMAGED", true, APPROVED), manualAndAction) ? "a" : "-");
	}

	@Test
	public void eachReturnActionIsOfferedWhileTheReturnAllowsIt()
	{
		// C: created, A: approved, R: refunded, a: approved with unsaved changes
		assertEquals("C---", offeredIn(ApproveReturnAction.class));
		// Both refund kinds appear only in APPROVED, and the changed approved state gives "-"
		// because refunds need the changes saved first.
		assertEquals("-A--", offeredIn(ConfirmRefundAction.class, "true", "MANUAL_REFUND"));
		assertEquals("-A--", offeredIn(ConfirmRefundAction.class, "false", "AUTO_REFUND"));
		// CANCEL is allowed in both CREATED and APPROVED, yet pending changes still block the
		// cancellation.
		assertEquals("CA--", offeredIn(CancelRefundAction.class));
		// UPDATE is allowed in the created and approved sets too, but the update is offered only
		// once there are changes to send.
		assertEquals("---a", offeredIn(UpdateReturnAction.class));
		assertTrue("a reason", offered(CreateReturnAction.class, state("DAMAGED", false)));
		assertFalse("no reason", offered(CreateReturnAction.class, state(null, true)));
		// With no data in the context, even an action name such as REVIEW is not offered.
		assertFalse("nothing open", new AbstractAvailableToPerformReturnAction()
				.canPerform(new ActionContext<>(null, "approve", new HashMap<>(), key -> key), "REVIEW"));
	}

	/** Runs the code on the state of RET-1001 as the return editor loads it; the OMS keeps the return as it was. */
	private static void onSampleReturn(final Consumer<ObjectState<ReturnDetail>> code) throws Exception
	{
		final OmsStore store = ZkTestSupport.getApplicationContext().getBean(OmsStore.class);
		// The stored return is copied before the test code runs and put back in finally, so what
		// the actions write to the store does not reach other tests, even when an assertion fails.
		final Return original = OmsStore.copy(store.get(Return.class, "RET-1001"));
		try
		{
			// The detail is fetched through the REST client bean and wrapped in a fresh
			// ObjectState with no originals registered.
			ZkTestSupport.run(page -> code.accept(new ObjectState<>(ZkTestSupport.getApplicationContext()
					.getBean("omsReturnDetailRestClient", ReturnDetailFacade.class).getReturnDetailById("RET-1001"),
					ZkTestSupport.getApplicationContext().getBean(ObjectValueService.class))));
		}
		finally
		{
			store.putEntity(original);
		}
	}

	@Test
	public void aCancelledReturnIsGivenBackInTheEditedState() throws Exception
	{
		onSampleReturn(state -> {
			final ObjectState<ReturnDetail> cancelled = new CancelRefundAction()
					.perform(new ActionContext<>(state, "cancel", new HashMap<>(), key -> key)).getData();

			// perform hands back an ObjectState, and its return must now be in state CANCELLED.
			assertEquals("CANCELLED", cancelled.getObject().getReturn().getState());
		});
	}

	@Test
	public void anUpdatedReturnIsHandedBackToTheEditedDetail() throws Exception
	{
		onSampleReturn(state -> {
			// The quantity is edited directly on the loaded detail without registering a change,
			// and perform is still called.
			state.getObject().getReturn().getReturnOrderLines().get(0).getQuantity().setValue(2);
			final CockpitAction<ObjectState<ReturnDetail>, ?> action = ZkTestSupport.getApplicationContext()
					.getAutowireCapableBeanFactory().createBean(UpdateReturnAction.class);
			final Object updated = action.perform(new ActionContext<>(state, "update", new HashMap<>(), key -> key)).getData();

			assertTrue(updated instanceof Return);
			// The same Return instance must now sit in the edited detail, so the editor shows what
			// the update returned.
			assertSame(updated, state.getObject().getReturn());
			// The quantity of 2 set above must survive the update.
			assertEquals(2, ((Return) updated).getReturnOrderLines().get(0).getQuantity().getValue());
		});
	}
}
