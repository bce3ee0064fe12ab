/*
 * Fills a list cell with an inline actions component bound to the row's data object, configured
 * from the renderer context's type and widget instance manager.
 */
package com.calvitro.cockpitng.widgets.common.listview.renderer.custom.impl;

import com.calvitro.cockpitng.components.Actions;
import com.calvitro.cockpitng.widgets.common.renderer.CustomRenderer;
import com.calvitro.cockpitng.widgets.common.renderer.RendererContext;

import org.zkoss.zul.Listcell;

/**
 * Renders <code>Actions</code> for <code>Listcell</code> in <code>DataList</code>.
 */
public class ListViewCustomInlineActionsRenderer implements CustomRenderer<Object, Listcell>
{
	@Override
	public void render(final Listcell parent, final Object data, final RendererContext context)
	{
		final Actions actions = new Actions();
		actions.setGroup("basic");
		// For a context type of Product the config string becomes
		// component=listViewInlineActions,type=Product.
		actions.setConfig( "component=listViewInlineActions,type=" + context.getType() );

		actions.setSclass("yw-list-view-inline-actions-container");
		actions.setParent(parent);
		actions.setInputValue(data);
		actions.setWidgetInstanceManager(context.getWidgetInstanceManager());
		// Runs after every setter above, once the component has its parent, input value and
		// manager.
		actions.initialize();
	}
}
