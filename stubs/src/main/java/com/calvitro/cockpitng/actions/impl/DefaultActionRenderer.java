/*
 * Stand-in for the widget framework (not part of this project): renders one configured action as a button.
 */
package com.calvitro.cockpitng.actions.impl;

import com.calvitro.cockpitng.actions.ActionContext;

import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Button;

/**
 * Appends a Button named by {@link #getLocalizedName}; the Actions component enables it and handles its clicks.
 *
 * @param <I>
 *           the type of the action's input data
 * @param <O>
 *           the type of the action's result data
 */
public class DefaultActionRenderer<I, O>
{
	public Button render(final Component parent, final ActionContext<?> context)
	{
		final Button button = new Button(getLocalizedName(context));
		parent.appendChild(button);
		return button;
	}

	/**
	 * @return the label whose key is the action code, or the code itself when there is no such label
	 */
	protected String getLocalizedName(final ActionContext<?> context)
	{
		final String label = context.getLabel(context.getCode());
		return StringUtils.isBlank(label) ? context.getCode() : label;
	}
}
