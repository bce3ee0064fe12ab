/*
 * Stand-in for the widget framework (not part of this project): an action shown as a button by the Actions
 * component.
 */
package com.calvitro.cockpitng.actions;

/**
 * The Actions component enables the button when {@link #canPerform}, asks {@link #getConfirmationMessage} when
 * {@link #needsConfirmation}, then calls {@link #perform}.
 *
 * @param <I>
 *           the type of the input data
 * @param <O>
 *           the type of the result data
 */
public interface CockpitAction<I, O>
{
	ActionResult<O> perform(ActionContext<I> ctx);

	boolean canPerform(ActionContext<I> ctx);

	boolean needsConfirmation(ActionContext<I> ctx);

	String getConfirmationMessage(ActionContext<I> ctx);
}
