/*
 * Stand-in for the widget framework (not part of this project): the event queue: delivers a cockpit event to the
 * global-event methods of the widgets on the current ZK desktop.
 */
package com.calvitro.cockpitng.core.events.impl;

import com.calvitro.cockpitng.core.events.CockpitEvent;
import com.calvitro.cockpitng.core.events.CockpitEventQueue;
import com.calvitro.cockpitng.engine.impl.WidgetRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Executions;

public class DefaultCockpitEventQueue implements CockpitEventQueue
{
	private static final Logger LOG = LoggerFactory.getLogger(DefaultCockpitEventQueue.class);

	@Override
	public void publishEvent(final CockpitEvent event)
	{
		final Execution execution = Executions.getCurrent();
		final WidgetRegistry registry = execution == null ? null : WidgetRegistry.getIfAny(execution.getDesktop());
		if (registry == null)
		{
			LOG.debug("No widgets to receive {}", event);
			return;
		}
		registry.publishGlobalEvent(event);
	}
}
