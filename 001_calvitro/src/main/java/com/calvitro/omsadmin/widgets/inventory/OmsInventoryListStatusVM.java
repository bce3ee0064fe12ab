/*
 * Backs a list widget of inventory item statuses: init, refresh and the global
 * InventoryStatusUpdatedEvent each reload every status from the inventory facade into
 * listOfItemStatus. The filter command also reloads and then keeps only statuses whose code
 * contains the filter text, ignoring case under the cockpit's current locale. Choosing a status
 * sends it out on the selectedStatus socket. Facade errors are shown in a localized message box
 * and are not passed on.
 */
package com.calvitro.omsadmin.widgets.inventory;

import com.calvitro.cockpitng.annotations.GlobalCockpitEvent;
import com.calvitro.cockpitng.i18n.CockpitLocaleService;
import com.calvitro.oms.domain.exception.HybrisSystemException;
import com.calvitro.oms.domain.inventory.ItemStatus;
import com.calvitro.omsadmin.widgets.AbstractOmsAdminVM;

import java.util.ArrayList;
import java.util.List;

import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.Init;
import org.zkoss.bind.annotation.NotifyChange;
import org.zkoss.zhtml.Messagebox;
import org.zkoss.zk.ui.select.annotation.WireVariable;

/**
 * OMS Inventory List Status Module view model.
 */

public class OmsInventoryListStatusVM extends AbstractOmsAdminVM
{
	private String filter;
	/**
	 * Null until init loads it, and it stays null if that first load throws.
	 */
	private List<ItemStatus> listOfItemStatus;

	@WireVariable
	private CockpitLocaleService cockpitLocaleService;

	/**
	 * Change filter.
	 */
	@Command
	@NotifyChange("listOfItemStatus")
	public void changeFilter()
	{
		// Replaces the shown list with the subset; a refresh or an empty filter brings back the
		// full list.
		listOfItemStatus = getFilteredItemStatus();
	}

	/**
	 * Initializes view model and loads the configured data.
	 *
	 */
	@Init
	public void init()
	{
		refresh();
	}

	/**
	 * Refresh view model data
	 */
	@Command
	@NotifyChange("listOfItemStatus")
	public void refresh()
	{
		fetchData();
	}

	/**
	 * @param itemStatus
	 *           ItemStatus sent via socket
	 */
	@Command
	public final void sendOutput(@BindingParam("itemStatus")
	final ItemStatus itemStatus)
	{
		sendSocketOutput("selectedStatus", itemStatus);
	}

	/**
	 * Triggers a ItemStatus update
	 *
	 * @param event
	 */
	@GlobalCockpitEvent(eventName = "InventoryStatusUpdatedEvent")
	@NotifyChange("listOfItemStatus")
	public void updateList(final InventoryStatusUpdatedEvent event)
	{
		// The event's data is not read; any status update triggers a full reload.
		refresh();
	}

	/**
	 * Fetches all confgured {@link ItemStatus}
	 */
	@NotifyChange("listOfItemStatus")
	private void fetchData()
	{
		try
		{
			// If this call throws, the assignment does not happen and the previous list stays.
			listOfItemStatus = getInventoryFacade().findAllItemStatuses();
		}
		catch (final HybrisSystemException exception)
		{
			Messagebox
					.show(getExceptionLocalizationUtil().getLocalizedMessage(exception), "Inventory Status Retrival",
							Messagebox.OK, Messagebox.ERROR);
		}
	}

	/**
	 * Filters by {@link ItemStatus#getStatusCode()}
	 * 
	 * @return the item statuses whose status code contains the filter
	 */
	private List<ItemStatus> getFilteredItemStatus()
	{
		// Reloading first means each filter runs over the full current set, not over an earlier
		// filtered result.
		fetchData();
		final List<ItemStatus> filteredList = new ArrayList<ItemStatus>();
		for (final ItemStatus itemStatus : listOfItemStatus)
		{
			// Both sides are lower-cased with the current locale, so filter "avail" matches code
			// "AVAILABLE"; an empty filter keeps every status.
			if (itemStatus.getStatusCode().toLowerCase(cockpitLocaleService.getCurrentLocale())
					.contains(filter.toLowerCase(cockpitLocaleService.getCurrentLocale())))
			{
				filteredList.add(itemStatus);
			}
		}
		return filteredList;
	}

	public String getFilter()
	{
		return filter;
	}

	public void setFilter(final String filter)
	{
		this.filter = filter;
	}

	public List<ItemStatus> getListOfItemStatus()
	{
		return listOfItemStatus;
	}

	public void setListOfItemStatus(final List<ItemStatus> listOfItemStatus)
	{
		this.listOfItemStatus = listOfItemStatus;
	}

}
