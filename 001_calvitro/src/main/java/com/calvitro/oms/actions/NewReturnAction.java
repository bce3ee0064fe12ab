package com.calvitro.oms.actions;

import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CockpitAction;
import com.calvitro.oms.ui.api.order.UIOrderDetails;

/**
 * Starts a new return of the shown order: its successful result carries the order, which the return editor takes on
 * its input "toCreate" (ReturnEditorController builds the return from the order's returnable lines).
 */
public class NewReturnAction implements CockpitAction<UIOrderDetails, UIOrderDetails>
{
	@Override
	public boolean canPerform(final ActionContext<UIOrderDetails> ctx)
	{
		return ctx.getData() != null;
	}

	@Override
	public String getConfirmationMessage(final ActionContext<UIOrderDetails> ctx)
	{
		return null;
	}

	@Override
	public boolean needsConfirmation(final ActionContext<UIOrderDetails> ctx)
	{
		return false;
	}

	@Override
	public ActionResult<UIOrderDetails> perform(final ActionContext<UIOrderDetails> ctx)
	{
		return new ActionResult<>(ActionResult.SUCCESS, ctx.getData());
	}
}
