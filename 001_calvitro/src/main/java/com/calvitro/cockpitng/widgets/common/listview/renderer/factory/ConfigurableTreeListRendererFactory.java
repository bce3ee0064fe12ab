/*
 * Declares how a row renderer for tree lists is built from a list view configuration, a list view
 * controller, a root type and a widget instance manager.
 */
package com.calvitro.cockpitng.widgets.common.listview.renderer.factory;

import com.calvitro.cockpitng.config.listview.jaxb.ListView;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.widgets.common.listview.controller.ListViewController;

import org.zkoss.zul.RowRenderer;

public interface ConfigurableTreeListRendererFactory
{
	RowRenderer<Object> createRenderer(ListView config, ListViewController controller, final String rootType,
			final WidgetInstanceManager widgetInstanceManager);
}
