/* Stand-in for the widget framework (not part of this project): a notification for the user; here its level. */
package com.calvitro.backoffice.widgets.notificationarea.event;

public final class NotificationEvent
{
	public enum Level
	{
		WARNING, FAILURE
	}

	private NotificationEvent()
	{
	}
}
