/*
 * Routes session-scoped bookmark changes to deep link handlers. When the global onBookmarkChange
 * event arrives, each BookmarkEvent in its data goes to the registry, which picks a matching
 * handler. That handler then acts through this widget's instance manager. The registry must be
 * injected through the setter before any event arrives.
 */
package com.calvitro.cockpitng.widgets.deeplink;

import com.calvitro.cockpitng.annotations.GlobalCockpitEvent;
import com.calvitro.cockpitng.core.events.CockpitEvent;
import com.calvitro.cockpitng.core.util.Validate;
import com.calvitro.cockpitng.util.DefaultWidgetController;
import com.calvitro.cockpitng.widgets.deeplink.handler.DeepLinkHandler;
import com.calvitro.cockpitng.widgets.deeplink.handler.DeepLinkHandlerRegistry;

import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.event.BookmarkEvent;

/**
 * This controller allows handling DeepLinks by implementing {@link DeepLinkHandler}
 */
public class DeepLinkController extends DefaultWidgetController
{

	private static final Logger LOG = LoggerFactory.getLogger(DeepLinkController.class);

	private transient DeepLinkHandlerRegistry deepLinkHandlerRegistry;

	@GlobalCockpitEvent(eventName = "onBookmarkChange", scope = "session")
	public void handleBookmarkChanged(final CockpitEvent cockpitEvent)
	{
		Validate.notNull("The event may not be null", cockpitEvent);
		final Collection<Object> bookmarkEvents = cockpitEvent.getDataAsCollection();

		if (!bookmarkEvents.isEmpty())
		{
			// Data items that are not BookmarkEvent instances are skipped without any log entry.
			bookmarkEvents.stream()
					.filter(BookmarkEvent.class::isInstance)
					.forEach(data -> {
						final DeepLinkHandler strategy = getDeepLinkHandlerRegistry().getStrategy((BookmarkEvent) data);
					if (strategy == null)
					{
						LOG.info("Can not find a deep link handler to hande giving deeplink");
						// Returning here skips only this event; the remaining bookmark events in
						// the collection are still handled.
						return;
					}
					strategy.handle(((BookmarkEvent) data), getWidgetInstanceManager());
				});
		}
	}

	public DeepLinkHandlerRegistry getDeepLinkHandlerRegistry()
	{
		return deepLinkHandlerRegistry;
	}

	public void setDeepLinkHandlerRegistry(final DeepLinkHandlerRegistry deepLinkHandlerRegistry)
	{
		this.deepLinkHandlerRegistry = deepLinkHandlerRegistry;
	}
}
