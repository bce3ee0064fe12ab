/*
 * Builds a new DefaultListitemRenderer on each call and hands it the caller's flags, root type and
 * manager plus the object value service this factory holds. It then attaches the list view
 * configuration before returning the renderer.
 */
package com.calvitro.cockpitng.widgets.common.listview.renderer.factory.impl;

import com.calvitro.cockpitng.config.listview.jaxb.ListView;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.type.ObjectValueService;
import com.calvitro.cockpitng.widgets.common.listview.renderer.ConfigurableListitemRenderer;
import com.calvitro.cockpitng.widgets.common.listview.renderer.factory.ConfigurableListitemRendererFactory;
import com.calvitro.cockpitng.widgets.common.listview.renderer.impl.DefaultListitemRenderer;

import org.springframework.beans.factory.annotation.Required;

public class DefaultListitemRendererFactory implements ConfigurableListitemRendererFactory
{
	private ObjectValueService objectValueService;

	@Override
	public ConfigurableListitemRenderer createRenderer(final ListView config, final boolean showBlankColumn,
			final boolean sortableHeaders, final boolean selectable, final String rootType,
			final WidgetInstanceManager widgetInstanceManager)
	{
		final DefaultListitemRenderer renderer = new DefaultListitemRenderer(showBlankColumn, objectValueService, sortableHeaders,
				selectable, rootType, widgetInstanceManager);
		// The renderer's constructors take no configuration, so it is attached through the setter
		// before the renderer is handed out.
		renderer.setListViewConfiguration(config);
		return renderer;
	}

	@Required
	public void setObjectValueService(final ObjectValueService objectValueService)
	{
		this.objectValueService = objectValueService;
	}
}
