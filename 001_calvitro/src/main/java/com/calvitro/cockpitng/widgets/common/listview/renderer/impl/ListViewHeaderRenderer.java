package com.calvitro.cockpitng.widgets.common.listview.renderer.impl;

import com.calvitro.cockpitng.config.listview.jaxb.ColumnConfiguration;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;

/**
 * Custom renderer for LisViewHeader.
 * <p/>
 * <b>The idea of usage:</b> <br>
 * Implement this interface you can change basic rendering of listview header cells. Just add there special mapping logic
 * using data passed to renderer.
 * 
 */
public interface ListViewHeaderRenderer
{

	/**
	 * This method is responsible for rendering label for listview header.
	 * 
	 * @param columnConfig
	 *           - configuration of column to be rendered
	 * @param manager
	 *           - instance of {@link WidgetInstanceManager} can be usefull for localization etc.
	 * @return formatted label for listview header column.
	 */
	String renderListViewHeaderLabel(ColumnConfiguration columnConfig, WidgetInstanceManager manager);

}
