/*
 * Stand-in for the widget framework (not part of this project): what receives the data sent to a widget's input sockets.
 */
package com.calvitro.cockpitng.engine.impl;

import com.calvitro.cockpitng.core.events.CockpitEvent;

public interface WidgetEndpoint
{
	/**
	 * Receives the data sent to the input socket.
	 */
	void receiveInput(String inputSocketId, Object data);

	/**
	 * Receives a published global cockpit event.
	 */
	default void receiveGlobalEvent(final CockpitEvent event)
	{
		// nothing by default
	}
}
