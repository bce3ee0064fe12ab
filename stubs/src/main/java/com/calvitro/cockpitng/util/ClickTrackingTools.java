/*
 * Stand-in for the widget framework (not part of this project): click-tracking ids on components. A click on a
 * component with such an id is handed to the click-tracking service (bean clickTrackingService), which decides
 * whether it is tracked. The browser reports the click as its own event (onClickTracking), so the component's and
 * its parents' onClick listeners still get the click.
 */
package com.calvitro.cockpitng.util;

import com.calvitro.cockpitng.util.tracking.ClickTrackingModel;
import com.calvitro.cockpitng.util.tracking.ClickTrackingService;

import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.AbstractComponent;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Events;

public final class ClickTrackingTools
{
	public static final String CLICK_TRACKING_ID = "data-click-tracking-id";
	public static final String CLICK_TRACKING_SERVICE_BEAN = "clickTrackingService";
	public static final String ON_CLICK_TRACKING = "onClickTracking";

	private ClickTrackingTools()
	{
	}

	/**
	 * Gives the component the click-tracking id (the client attribute "data-click-tracking-id"). A click on it sends
	 * the tracking id as target name and i18n key, with the label of that key (else the id) as item label.
	 */
	public static void modifyClickTrackingId(final Component component, final String trackingId)
	{
		if (component instanceof AbstractComponent)
		{
			final AbstractComponent target = (AbstractComponent) component;
			// the listener is added with the first id only
			if (target.setClientAttribute(CLICK_TRACKING_ID, trackingId) == null)
			{
				target.setWidgetListener(Events.ON_CLICK,
						"zAu.send(new zk.Event(this, '" + ON_CLICK_TRACKING + "', null, {toServer: true}));");
				component.addEventListener(ON_CLICK_TRACKING, event -> {
					final String id = target.getClientAttribute(CLICK_TRACKING_ID);
					final ClickTrackingService service = BackofficeSpringUtil.getBean(CLICK_TRACKING_SERVICE_BEAN);
					service.sendRequest(new ClickTrackingModel(id, Labels.getLabel(id, id), id));
				});
			}
		}
	}
}
