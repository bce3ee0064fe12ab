/*
 * Stand-in for the widget framework (not part of this project): component helpers.
 */
package com.calvitro.cockpitng.util;

import org.zkoss.zk.ui.HtmlBasedComponent;

public final class UITools
{
	private UITools()
	{
	}

	/**
	 * Adds the style class to the component, or removes it.
	 */
	public static void modifySClass(final HtmlBasedComponent component, final String sclass, final boolean add)
	{
		if (add)
		{
			component.addSclass(sclass);
		}
		else
		{
			component.removeSclass(sclass);
		}
	}
}
