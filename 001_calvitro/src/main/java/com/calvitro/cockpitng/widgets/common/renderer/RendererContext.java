/*
 * Contract a renderer uses to read its type and labels, reach its widget manager, and send output.
 */
package com.calvitro.cockpitng.widgets.common.renderer;

import com.calvitro.cockpitng.engine.WidgetInstanceManager;

public interface RendererContext
{
	String getType();

	String getLabel(String key);

	WidgetInstanceManager getWidgetInstanceManager();

	void sendOutput(String socketId, Object data);
}
