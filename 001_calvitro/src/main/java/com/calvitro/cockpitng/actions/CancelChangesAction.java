/*
 * Reverts the edits held in an ObjectState and returns that same state in a result marked
 * "success". It may run when the state has changes, or when some field with a validation issue has
 * no recorded change value. It never asks for confirmation.
 */
package com.calvitro.cockpitng.actions;

import com.calvitro.cockpitng.widgets.common.beaneditor.ObjectState;

import java.util.Map;

/**
 * Action reverting changes on object state
 * 
 * 
 * @param <T>
 *           the type of edited object
 */
public class CancelChangesAction<T> implements CockpitAction<ObjectState<T>, ObjectState<T>>
{


	@Override
	public ActionResult<ObjectState<T>> perform(final ActionContext<ObjectState<T>> ctx)
	{
		final ObjectState<T> state = ctx.getData();
		// Assumes a non-null state; canPerform returns false when the context holds null.
		state.revertChanges();
		return new ActionResult<>("success", state);
	}

	@Override
	public boolean canPerform(final ActionContext<ObjectState<T>> ctx)
	{
		return isChanged(ctx) || hasInvalidValue(ctx);
	}

	@Override
	public String getConfirmationMessage(final ActionContext<ObjectState<T>> ctx)
	{
		return null;
	}

	@Override
	public boolean needsConfirmation(final ActionContext<ObjectState<T>> ctx)
	{
		return false;
	}

	private boolean isChanged(final ActionContext<ObjectState<T>> ctx)
	{
		final ObjectState<T> objectState = ctx.getData();
		return objectState != null && objectState.isChanged();
	}

	private boolean hasInvalidValue(final ActionContext<ObjectState<T>> ctx)
	{
		final ObjectState<T> objectState = ctx.getData();
		if (objectState == null)
		{
			return false;
		}
		for (final Map.Entry<String, String> validationMessage : objectState.getValidationIssues().entrySet())
		{
			// A null here means the key has no entry or a null value, so an issue on "name" with
			// no "name" change returns true.
			if (objectState.getChangesValues().get(validationMessage.getKey()) == null)
			{
				return true;
			}
		}
		return false;
	}

}
