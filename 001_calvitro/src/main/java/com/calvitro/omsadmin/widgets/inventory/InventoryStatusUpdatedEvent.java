/*
 * Cockpit event that carries an updated ItemStatus under the name InventoryStatusUpdatedEvent, the
 * name OmsInventoryListStatusVM listens for to reload its list; it reports no source.
 */
package com.calvitro.omsadmin.widgets.inventory;

import com.calvitro.cockpitng.core.events.CockpitEvent;
import com.calvitro.oms.domain.inventory.ItemStatus;

/**
 * ItemStatus Updated Event.
 */

public class InventoryStatusUpdatedEvent implements CockpitEvent
{
	private final transient ItemStatus inventoryStatus;

	public InventoryStatusUpdatedEvent(final ItemStatus inventoryStatus)
	{
		this.inventoryStatus = inventoryStatus;
	}

	@Override
	public Object getData()
	{
		return inventoryStatus;
	}

	@Override
	public String getName()
	{
		return "InventoryStatusUpdatedEvent";
	}

	@Override
	public Object getSource()
	{
		return null;
	}
}
