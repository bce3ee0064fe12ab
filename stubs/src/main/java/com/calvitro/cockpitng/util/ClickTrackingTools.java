/*
 * Stand-in for the widget framework (not part of this project): click-tracking ids on components.
 */
package com.calvitro.cockpitng.util;

import org.zkoss.zk.ui.AbstractComponent;
import org.zkoss.zk.ui.Component;

public final class ClickTrackingTools
{
	public static final String CLICK_TRACKING_ID = "data-click-tracking-id";

	private ClickTrackingTools()
	{
	}

	/**
	 * Gives the component the click-tracking id (the client attribute "data-click-tracking-id").
	 */
	public static void modifyClickTrackingId(final Component component, final String trackingId)
	{
		if (component instanceof AbstractComponent)
		{
			((AbstractComponent) component).setClientAttribute(CLICK_TRACKING_ID, trackingId);
		}
	}
}
