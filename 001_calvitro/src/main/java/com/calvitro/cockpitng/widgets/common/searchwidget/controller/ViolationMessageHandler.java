package com.calvitro.cockpitng.widgets.common.searchwidget.controller;

import com.google.common.collect.Lists;

import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.impl.InputElement;

/**
 * Shows or clears validation messages on components marked with the yw-validation-error style
 * class.
 */
class ViolationMessageHandler
{
	void handle(final Component parent, final boolean advSearchAreaVisibility)
	{
		final Iterable<Component> affectedComponents = parent.queryAll("*.yw-validation-error");

		if (affectedComponents == null)
		{
			return;
		}
		final List<Component> affectedComponentsInternal = Lists.newArrayList(affectedComponents);

		// The flag is the area's visibility before the toggle: an area that was visible is being
		// closed, with its values cleared, so all messages are cleared. Otherwise each is shown again.
		if (advSearchAreaVisibility)
		{
			Clients.clearWrongValue(affectedComponentsInternal);
		}
		else
		{
			for (final Component comp : affectedComponentsInternal)
			{
				try
				{
					// In ZK, getText throws WrongValueException while the element holds an invalid
					// value. Other components are skipped.
					if (comp instanceof InputElement)
					{
						((InputElement)comp).getText();
					}
				}
				catch (final WrongValueException e)
				{
					Clients.wrongValue(e.getComponent(), e.getLocalizedMessage());
				}
			}
		}
	}
}
