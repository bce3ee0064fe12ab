/*
 * Produces a location status column caption from one status code fixed at construction. Each
 * render asks the inventory client for that status and turns the code of the returned status into
 * a widget label. The inventory client must be set through its setter before any render.
 */
package com.calvitro.oms.orderstatus;

import com.calvitro.cockpitng.config.listview.jaxb.ColumnConfiguration;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.widgets.common.listview.renderer.impl.ListViewHeaderRenderer;
import com.calvitro.oms.api.inventory.InventoryFacade;
import com.calvitro.oms.domain.inventory.ItemStatus;

import org.apache.commons.lang3.StringUtils;

/**
 * The Default implementation of ListViewHeaderRenderer class for the location status column.
 */
public class DefaultLocationStatusHeaderRenderer implements ListViewHeaderRenderer
{
	private final String statusCode;
	
	private InventoryFacade inventoryRestClient;

	public DefaultLocationStatusHeaderRenderer(final String statusCode)
	{
		this.statusCode = statusCode;
	}
	
	/**
	 * @param inventoryRestClient the inventoryRestClient to set
	 */
	public void setInventoryRestClient(InventoryFacade inventoryRestClient) {
		this.inventoryRestClient = inventoryRestClient;
	}

	/**
	 * Renders order line Location Status column caption.
	 */
	@Override
	public String renderListViewHeaderLabel(final ColumnConfiguration columnConfiguration, final WidgetInstanceManager manager)
	{
		String ret = StringUtils.EMPTY;
		if (StringUtils.isBlank(statusCode))
		{
			// A blank code is a configuration error, reported on every render attempt rather than
			// at construction.
			throw new IllegalStateException(getClass().getSimpleName() + ": statusCode cannot be empty!");
		}

		final ItemStatus itemStatus = inventoryRestClient.getItemStatusByStatusCode(statusCode);
		if (itemStatus != null)
		{
			// The label key is built from the code of the returned status, not the configured one,
			// lowercased. For example "ALLOCATED" gives "itemlocation.status.allocated".
			ret = manager.getLabel("itemlocation.status." + itemStatus.getStatusCode().toLowerCase());
		}
		// When no status is found, the caption stays empty.
		return ret;
	}
}
