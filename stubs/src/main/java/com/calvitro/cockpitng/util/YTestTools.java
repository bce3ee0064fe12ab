/*
 * Stand-in for the widget framework (not part of this project): test ids on components.
 */
package com.calvitro.cockpitng.util;

import org.zkoss.zk.ui.AbstractComponent;
import org.zkoss.zk.ui.Component;

public final class YTestTools
{
	public static final String YTESTID = "ytestid";

	private YTestTools()
	{
	}

	/**
	 * Gives the component the test id (the client attribute "ytestid").
	 */
	public static void modifyYTestId(final Component component, final String testId)
	{
		if (component instanceof AbstractComponent)
		{
			((AbstractComponent) component).setClientAttribute(YTESTID, testId);
		}
	}
}
