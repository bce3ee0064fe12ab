package com.calvitro.cockpitng.widgets.common.listview.renderer;

import com.calvitro.cockpitng.config.listview.jaxb.ColumnConfiguration;
import com.calvitro.cockpitng.config.listview.jaxb.ListView;

import java.util.Collection;

import org.zkoss.zul.Listhead;
import org.zkoss.zul.ListitemRenderer;

/**
 * Renderer for list view rows whose columns come from a ListView configuration, and which can also
 * build the matching header row.
 */
public interface ConfigurableListitemRenderer extends ListitemRenderer<Object>
{
	/**
	 * Returns list view configuration object.
	 */
	ListView getListViewConfiguration();

	/**
	 * Returns collection of visible properties.
	 */
	Collection<ColumnConfiguration> getVisibleProperties();

	/**
	 * Renders header for this list view. Listheaders are created using getVisibleProperties method.
	 */
	Listhead renderListHead(final Listhead listHead);

	/**
	 * Builds the header, optionally giving headers ids and marking the header whose qualifier
	 * equals sortProperty with the given direction.
	 */
	Listhead renderListHead(final Listhead listHead, boolean assignIdsToHeaders, boolean ascending,
			String sortProperty);

	/**
	 * Sets list view configuration object.
	 */
	void setListViewConfiguration(final ListView listViewConfiguration);
}
