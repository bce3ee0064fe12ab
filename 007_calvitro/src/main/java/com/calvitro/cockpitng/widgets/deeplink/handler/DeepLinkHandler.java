package com.calvitro.cockpitng.widgets.deeplink.handler;

import com.calvitro.cockpitng.engine.WidgetInstanceManager;

import org.zkoss.zk.ui.event.BookmarkEvent;

public interface DeepLinkHandler
{

	/**
	 * Handle specific deep link event
	 *
	 * @param event bookmark event
	 * @param widgetInstanceManager widget instance manager, use {@link WidgetInstanceManager#sendOutput(String, Object)} to
	 *           send data to port
	 */
	void handle(final BookmarkEvent event, final WidgetInstanceManager widgetInstanceManager);

	/**
	 * Check if selected handler can process specific deeplink
	 *
	 * @param event bookmark event
	 * @return true if handler can process specific link
	 */
	boolean canHandle(final BookmarkEvent event);
}
