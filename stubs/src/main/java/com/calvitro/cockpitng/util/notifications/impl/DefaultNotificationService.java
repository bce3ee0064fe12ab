/* Stand-in for the widget framework (not part of this project): shows a ZK notification; outside a ZK execution it only logs. The text is the label
   "<source>.<eventType>" (with the references as arguments), else "<source>: <eventType> <references>". */
package com.calvitro.cockpitng.util.notifications.impl;

import com.calvitro.backoffice.widgets.notificationarea.event.NotificationEvent;
import com.calvitro.cockpitng.util.notifications.NotificationService;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.util.Clients;

public class DefaultNotificationService implements NotificationService
{
	private static final Logger LOG = LoggerFactory.getLogger(DefaultNotificationService.class);
	private static final int DURATION_MS = 5000;

	@Override
	public void notifyUser(final String source, final String eventType, final NotificationEvent.Level level,
			final Object... references)
	{
		String message = Labels.getLabel(source + "." + eventType, references);
		if (message == null)
		{
			message = source + ": " + eventType + (references == null || references.length == 0 ? ""
					: " " + Arrays.toString(references));
		}
		LOG.info("Notification {}: {}", level, message);
		if (Executions.getCurrent() != null)
		{
			final String type = level == NotificationEvent.Level.FAILURE ? Clients.NOTIFICATION_TYPE_ERROR
					: Clients.NOTIFICATION_TYPE_WARNING;
			Clients.showNotification(message, type, null, null, DURATION_MS);
		}
	}
}
