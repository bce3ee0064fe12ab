/*
 * Builds a DefaultTreeListRenderer per call from the caller's controller, root type and manager
 * plus two injected collaborators, the object value service and a list item renderer factory. It
 * then attaches the list view configuration. Both collaborators must be injected through the
 * setters before createRenderer is used, since the constructor receives whatever the fields hold
 * at that moment.
 */
package com.calvitro.cockpitng.widgets.common.listview.renderer.factory.impl;

import com.calvitro.cockpitng.config.listview.jaxb.ListView;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.type.ObjectValueService;
import com.calvitro.cockpitng.widgets.common.listview.controller.ListViewController;
import com.calvitro.cockpitng.widgets.common.listview.renderer.factory.ConfigurableListitemRendererFactory;
import com.calvitro.cockpitng.widgets.common.listview.renderer.factory.ConfigurableTreeListRendererFactory;
import com.calvitro.cockpitng.widgets.common.listview.renderer.impl.DefaultTreeListRenderer;

import org.springframework.beans.factory.annotation.Required;
import org.zkoss.zul.RowRenderer;

public class DefaultTreeListRendererFactory implements ConfigurableTreeListRendererFactory
{
	private ConfigurableListitemRendererFactory configurableListitemRendererFactory;
	private ObjectValueService objectValueService;

	@Override
	public RowRenderer<Object> createRenderer(final ListView config, final ListViewController controller,
			final String rootType, final WidgetInstanceManager widgetInstanceManager)
	{
		// The injected list item renderer factory is passed through to the tree renderer rather
		// than used here.
		final DefaultTreeListRenderer renderer = new DefaultTreeListRenderer(objectValueService, controller,
				configurableListitemRendererFactory, rootType, widgetInstanceManager);
		// Configuration goes in through the setter since the constructor has no parameter for it.
		renderer.setListViewConfiguration(config);
		return renderer;
	}

	@Required
	public void setConfigurableListitemRendererFactory(final ConfigurableListitemRendererFactory configurableListitemRendererFactory)
	{
		this.configurableListitemRendererFactory = configurableListitemRendererFactory;
	}

	@Required
	public void setObjectValueService(final ObjectValueService objectValueService)
	{
		this.objectValueService = objectValueService;
	}

}
