package com.calvitro.cockpitng.widgets.common.listview.renderer.custom;

import com.calvitro.cockpitng.config.listview.jaxb.ColumnConfiguration;
import com.calvitro.cockpitng.widgets.common.renderer.RendererContext;

/**
 * Renderer context associated with list view column configuration.
 */
public interface ListViewRendererContext extends RendererContext
{
	/**
	 * Column configuration of the cell being rendered.
	 */
	ColumnConfiguration getColumnConfiguration();
}
