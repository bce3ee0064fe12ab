/*
 * Returns a minimal list item renderer that ignores the root type and manager, using each row
 * object's toString as the label and the object itself as the item value.
 */
package com.calvitro.cockpitng.widgets.common.listview.renderer.factory.impl;

import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.widgets.common.listview.renderer.factory.SimpleListitemRendererFactory;

import org.zkoss.zul.Listitem;
import org.zkoss.zul.ListitemRenderer;

public class DefaultSimpleListitemRendererFactory implements SimpleListitemRendererFactory
{
	@Override
	public ListitemRenderer<Object> createRenderer(final String rootType, final WidgetInstanceManager widgetInstanceManager)
	{
		// A new stateless anonymous renderer is created per call.
		return new ListitemRenderer<Object>()
		{
			@Override
			public void render(final Listitem listItem, final Object data, final int index)
			{
				listItem.setLabel(data.toString());
				listItem.setValue(data);
			}
		};
	}
}
