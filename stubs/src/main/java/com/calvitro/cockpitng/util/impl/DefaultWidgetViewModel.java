/*
 * Stand-in for the widget framework (not part of this project): the base of widget view models (ZK MVVM).
 */
package com.calvitro.cockpitng.util.impl;

import com.calvitro.cockpitng.engine.WidgetInstanceManager;

import java.io.Serializable;

/**
 * The widget engine creates the view model, wires its {@code @WireVariable} fields (Spring beans, the
 * WidgetInstanceManager) and sets its WidgetInstanceManager before the view binds it (so before {@code @Init});
 * {@code @SocketEvent} and {@code @GlobalCockpitEvent} methods receive socket data and global events, and their
 * {@code @NotifyChange} is posted to the binder.
 */
public class DefaultWidgetViewModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private WidgetInstanceManager widgetInstanceManager;

	public WidgetInstanceManager getWidgetInstanceManager()
	{
		return widgetInstanceManager;
	}

	public void setWidgetInstanceManager(final WidgetInstanceManager widgetInstanceManager)
	{
		this.widgetInstanceManager = widgetInstanceManager;
	}

	/**
	 * Sends the data on the widget's output socket.
	 */
	public void sendSocketOutput(final String socketId, final Object data)
	{
		widgetInstanceManager.sendOutput(socketId, data);
	}
}
