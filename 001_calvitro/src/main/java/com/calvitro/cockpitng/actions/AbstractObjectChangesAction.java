package com.calvitro.cockpitng.actions;

import com.calvitro.cockpitng.widgets.common.beaneditor.ObjectState;

/**
 * Abstract {@link CockpitAction} that allows to handle changed values of an {@link ObjectState}
 * 
 * 
 * @param <T>
 *           the type of edited object
 * @param <O>
 *           the type of action result
 */
public abstract class AbstractObjectChangesAction<T, O> implements CockpitAction<ObjectState<T>, O>
{

	/**
	 * Never asks for confirmation. Override this together with getConfirmationMessage to request
	 * one.
	 */
	@Override
	public boolean needsConfirmation(final ActionContext<ObjectState<T>> ctx)
	{
		return false;
	}

	@Override
	public String getConfirmationMessage(final ActionContext<ObjectState<T>> ctx)
	{
		return null;
	}


	/**
	 * Clears the changes of the object state held by the context, if any.
	 * 
	 * @param ctx
	 *           action context
	 */
	protected void clearChanges(final ActionContext<ObjectState<T>> ctx)
	{
		// The data is read as Object so that the instanceof test also skips a null state without a
		// separate null check.
		final Object objectState = ctx.getData();
		if (objectState instanceof ObjectState)
		{
			((ObjectState) objectState).clearChanges();
		}
	}

	@Override
	public ActionResult<O> perform(final ActionContext<ObjectState<T>> ctx)
	{
		// A null state gives a null object here, so perform implementations must accept null.
		final T object = getObject(ctx);
		return perform(ctx, object);
	}

	/**
	 * Returns new action result
	 * 
	 * @param ctx
	 *           action context
	 * @param object
	 *           object that can be used to perform action
	 * @return action result
	 */
	protected abstract ActionResult<O> perform(ActionContext<ObjectState<T>> ctx, T object);

	/**
	 * @param ctx
	 *           action context
	 * @return the current object
	 */
	protected T getObject(final ActionContext<ObjectState<T>> ctx)
	{
		final ObjectState<T> objectState = ctx.getData();
		// A missing state yields null rather than an exception.
		return objectState == null ? null : objectState.getObject();
	}

	/**
	 * @param ctx
	 *           action context
	 * @return whether the object state has validation issues
	 */
	protected boolean hasValidationIssues(final ActionContext<ObjectState<T>> ctx)
	{
		final ObjectState<T> objectState = ctx.getData();
		// No state counts as no issues, so checks built on this treat an empty context as valid.
		return objectState != null && !objectState.getValidationIssues().isEmpty();
	}

	/**
	 * @param ctx
	 *           action context
	 * @return whether the object state has changes
	 */
	protected boolean isChanged(final ActionContext<ObjectState<T>> ctx)
	{
		final ObjectState<T> objectState = ctx.getData();
		// No state counts as unchanged.
		return objectState != null && objectState.isChanged();
	}


}
