/*
 * Declares a factory for plain list item renderers built from a root type and widget instance
 * manager.
 */
package com.calvitro.cockpitng.widgets.common.listview.renderer.factory;

import com.calvitro.cockpitng.engine.WidgetInstanceManager;

import org.zkoss.zul.ListitemRenderer;

public interface SimpleListitemRendererFactory
{
	ListitemRenderer<Object> createRenderer(final String rootType, final WidgetInstanceManager widgetInstanceManager);
}
