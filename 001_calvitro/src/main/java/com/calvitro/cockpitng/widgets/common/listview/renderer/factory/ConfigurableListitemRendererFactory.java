/*
 * Declares how a configurable list item renderer is built from a list view configuration, header
 * and selection flags, a root type and a widget instance manager.
 */
package com.calvitro.cockpitng.widgets.common.listview.renderer.factory;

import com.calvitro.cockpitng.config.listview.jaxb.ListView;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.widgets.common.listview.renderer.ConfigurableListitemRenderer;

public interface ConfigurableListitemRendererFactory
{
	ConfigurableListitemRenderer createRenderer(ListView config, boolean showBlankColumn, boolean sortableHeaders,
			boolean selectable, final String rootType, final WidgetInstanceManager widgetInstanceManager);
}
