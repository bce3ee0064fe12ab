/*
 * Carries a list view column configuration alongside the type and widget instance manager held by
 * the base renderer context, so a custom cell renderer can read the settings of the column it
 * fills.
 */
package com.calvitro.cockpitng.widgets.common.listview.renderer.custom.impl;

import com.calvitro.cockpitng.config.listview.jaxb.ColumnConfiguration;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.widgets.common.listview.renderer.custom.ListViewRendererContext;
import com.calvitro.cockpitng.widgets.common.renderer.impl.DefaultRendererContext;

/**
 * Default list view renderer context
 *
 */
public class DefaultListViewRendererContext extends DefaultRendererContext implements ListViewRendererContext
{
	/**
	 * Fixed at construction; nothing here checks it for null.
	 */
	private final ColumnConfiguration columnConfiguration;

	public DefaultListViewRendererContext(final String renderedType, final WidgetInstanceManager widgetInstanceManager,
			final ColumnConfiguration columnConfiguration)
	{
		super(renderedType, widgetInstanceManager);
		this.columnConfiguration = columnConfiguration;
	}

	@Override
	public ColumnConfiguration getColumnConfiguration()
	{
		return columnConfiguration;
	}
}
