/*
 * Stand-in for the widget framework (not part of this project): publishes cockpit events to the widgets (bean "cockpitEventQueue").
 */
package com.calvitro.cockpitng.core.events;

public interface CockpitEventQueue
{
	/**
	 * Calls, at once, every widget method annotated {@code @GlobalCockpitEvent(eventName = event.getName())} of the
	 * widgets on the current desktop.
	 */
	void publishEvent(CockpitEvent event);
}
