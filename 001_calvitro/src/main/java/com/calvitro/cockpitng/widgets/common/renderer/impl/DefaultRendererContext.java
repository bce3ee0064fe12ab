/*
 * Immutable RendererContext holding a type string and a WidgetInstanceManager. Labels and output
 * sockets are handed straight to that manager, so it must be non-null before getLabel or
 * sendOutput is called.
 */
package com.calvitro.cockpitng.widgets.common.renderer.impl;

import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.widgets.common.renderer.RendererContext;

public class DefaultRendererContext implements RendererContext
{
	private final String type;
	private final WidgetInstanceManager manager;

	public DefaultRendererContext(final String type, final WidgetInstanceManager widgetInstanceManager)
	{
		this.type = type;
		this.manager = widgetInstanceManager;
	}

	@Override
	public String getType()
	{
		return type;
	}

	@Override
	public String getLabel(final String key)
	{
		// Goes through the getter rather than the field, so a subclass overriding
		// getWidgetInstanceManager also changes where labels come from.
		return getWidgetInstanceManager().getLabel(key);
	}

	@Override
	public WidgetInstanceManager getWidgetInstanceManager()
	{
		return this.manager;
	}

	@Override
	public void sendOutput(final String socketId, final Object data)
	{
		this.manager.sendOutput(socketId, data);
	}
}
