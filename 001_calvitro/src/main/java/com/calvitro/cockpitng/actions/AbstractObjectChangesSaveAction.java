package com.calvitro.cockpitng.actions;

import com.calvitro.cockpitng.widgets.common.beaneditor.ObjectState;

/**
 * Abstract {@link CockpitAction} that can be performed only when the object has changes and no validation issues
 * 
 * 
 * @param <T>
 *           the type of edited object
 * @param <O>
 *           the type of action result
 */
public abstract class AbstractObjectChangesSaveAction<T, O> extends AbstractObjectChangesAction<T, O>
{

	@Override
	public boolean canPerform(final ActionContext<ObjectState<T>> ctx)
	{
		// Enabled only when something changed and validation reports nothing. A null state fails
		// the first test, so the action stays disabled.
		return isChanged(ctx) && !hasValidationIssues(ctx);
	}

}
