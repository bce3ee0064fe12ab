/*
 * Checks the cancelOrderAction bean from the application context. Every context is built by
 * context() with no parameters and a label lookup that returns its key. canPerform is tried on a
 * cancellable order, a non-cancellable order and no order at all. perform is run on an order id,
 * ORD-0000, that the OMS behind the bean does not hold.
 */
package com.calvitro.oms.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.oms.ui.api.order.UIOrderDetails;


/**
 * The order details' cancel action (bean cancelOrderAction): offered only for an order that can still be cancelled; an
 * order the OMS does not know gives an error result naming the order.
 */
public class CancelOrderActionTest
{
	private static ActionContext<UIOrderDetails> context(final UIOrderDetails order)
	{
		// The lookup key -> key makes any label the action asks for come back as the key itself.
		return new ActionContext<>(order, "cancelOrderAction", Collections.emptyMap(), key -> key);
	}

	private static UIOrderDetails order(final String orderId, final boolean cancellable)
	{
		final UIOrderDetails order = new UIOrderDetails();
		order.setOrderId(orderId);
		// canPerform is expected to follow this flag alone. The ids only tell the orders apart.
		order.setCancellable(cancellable);
		return order;
	}

	@Test
	public void offeredOnlyForACancellableOrder() throws Exception
	{
		final CancelOrderAction action = ZkTestSupport.getApplicationContext().getBean("cancelOrderAction", CancelOrderAction.class);
		assertTrue(action.canPerform(context(order("ORD-1001", true))));
		assertFalse(action.canPerform(context(order("ORD-1004", false))));
		// A context whose data is null must not offer the action.
		assertFalse(action.canPerform(context(null)));
	}

	@Test
	public void anUnknownOrderGivesAnError() throws Exception
	{
		ZkTestSupport.run(page -> {
			final CancelOrderAction action = ZkTestSupport.getApplicationContext().getBean("cancelOrderAction",
					CancelOrderAction.class);
			// The order is marked cancellable, so the error can only come from the unknown id and
			// not from the flag.
			final ActionResult<UIOrderDetails> result = action.perform(context(order("ORD-0000", true)));
			assertEquals(ActionResult.ERROR, result.getResultCode());
			assertEquals("Order not found", result.getResultMessage());
		});
	}
}
