/*
 * Action that is always enabled, asks for no confirmation and does no work; it only returns a
 * success result.
 */
package com.calvitro.oms.actions;

import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CockpitAction;

/**
 * Cancels Object creation
 */
public class CancelCreationAction implements CockpitAction<Object, Object>
{
	@Override
	public boolean canPerform(final ActionContext<Object> ctx)
	{
		return true;
	}

	@Override
	public String getConfirmationMessage(final ActionContext<Object> ctx)
	{
		// No message is supplied, which matches needsConfirmation returning false.
		return null;
	}

	@Override
	public boolean needsConfirmation(final ActionContext<Object> ctx)
	{
		return false;
	}

	@Override
	public ActionResult<Object> perform(final ActionContext<Object> ctx)
	{
		return new ActionResult<>(ActionResult.SUCCESS);
	}
}
