/* Stand-in for the widget framework (not part of this project): tells the user about an event. */
package com.calvitro.cockpitng.util.notifications;

import com.calvitro.backoffice.widgets.notificationarea.event.NotificationEvent;

public interface NotificationService
{
	/**
	 * @param source what the notification is about, e.g. "deep-link"
	 * @param eventType the kind of event, e.g. "MissingType"
	 * @param references values shown in the message
	 */
	void notifyUser(String source, String eventType, NotificationEvent.Level level, Object... references);
}
