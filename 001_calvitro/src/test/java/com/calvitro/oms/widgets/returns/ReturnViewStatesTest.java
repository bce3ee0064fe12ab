package com.calvitro.oms.widgets.returns;

import static org.junit.Assert.assertEquals;

import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.widgets.common.beaneditor.ObjectState;
import com.calvitro.cockpitng.widgets.common.beaneditor.ViewStateProvider;
import com.calvitro.oms.domain.returns.Return;
import com.calvitro.oms.ui.api.returns.ReturnDetail;

import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.Test;


/**
 * The view states of the return editor (config/returns-config.xml): in create mode the shipping cost may be refunded
 * when the tenant includes it (sample preference workflow.return.include.shipping.cost = TRUE) and no other return of
 * the order refunded it; in edit mode the refund amount may be changed while the return may be updated or refunded by
 * hand.
 */
public class ReturnViewStatesTest
{
	private static ObjectState<ReturnDetail> state(final boolean previouslyRefunded, final String... actions)
	{
		final Return aReturn = new Return();
		aReturn.setActions(new LinkedHashSet<>(Arrays.asList(actions)));
		final ReturnDetail detail = new ReturnDetail();
		detail.setReturn(aReturn);
		detail.setPreviouslyrefundedshippingcost(previouslyRefunded);
		return new ObjectState<>(detail, null);
	}

	private static String viewState(final String provider, final ObjectState<ReturnDetail> state)
	{
		return ((ViewStateProvider<ReturnDetail>) ZkTestSupport.getApplicationContext().getBean(provider))
				.computeViewState(state, null);
	}

	@Test
	public void shippingCostMayBeRefundedOnceWhenTheTenantIncludesIt()
	{
		assertEquals("enable_refunded_shipping_cost", viewState("returnViewStateProvider", state(false)));
		assertEquals("disable_refunded_shipping_cost", viewState("returnViewStateProvider", state(true)));
		assertEquals("default", viewState("returnViewStateProvider", new ObjectState<>(null, null)));
	}

	@Test
	public void refundAmountMayBeChangedWhileTheReturnMayBeUpdatedOrRefundedByHand()
	{
		assertEquals("enable_amount_editor", viewState("returnAmountViewStateProvider", state(false, "UPDATE")));
		assertEquals("enable_amount_editor", viewState("returnAmountViewStateProvider", state(false, "MANUAL_REFUND")));
		assertEquals("disable_amount_editor", viewState("returnAmountViewStateProvider", state(false, "AUTO_REFUND")));
		assertEquals("disable_amount_editor", viewState("returnAmountViewStateProvider", new ObjectState<>(null, null)));
	}
}
