package com.calvitro.oms.widgets.returns;

import com.calvitro.cockpitng.widgets.common.beaneditor.ObjectState;
import com.calvitro.cockpitng.widgets.common.beaneditor.ViewStateProvider;
import com.calvitro.oms.ui.api.returns.ReturnDetail;
import com.calvitro.oms.util.ReturnActionConstants;

/**
 * State provider for the amount editor.  Enabled only when the return is in a state that allows the
 * total amount to be changed either by a manual update by an operator or a manual workflow triggered
 * refund.
 */
public class ReturnAmountViewStateProvider implements ViewStateProvider<ReturnDetail>
{
	/**
	 * These strings are the only view states returned.
	 */
	private static final String ENABLE_AMOUNT_EDITOR = "enable_amount_editor";
	private static final String DISABLE_AMOUNT_EDITOR = "disable_amount_editor";

	@Override
	public String computeViewState(final ObjectState<ReturnDetail> objectState, final String currentViewState)
	{
		final ReturnDetail returnDetail = objectState.getObject();
		// Each link in the chain is null-checked, so a missing detail, return or action list
		// disables the editor instead of throwing.
		if (returnDetail != null && returnDetail.getReturn() != null && returnDetail.getReturn().getActions() != null
				&& (returnDetail.getReturn().getActions().contains(ReturnActionConstants.UPDATE.toString())
						|| returnDetail.getReturn().getActions().contains(ReturnActionConstants.MANUAL_REFUND.toString())))
		{
			return ENABLE_AMOUNT_EDITOR;
		}
		return DISABLE_AMOUNT_EDITOR;
	}

}
