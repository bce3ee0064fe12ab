/*
 * View model for a form that creates inventory item statuses. Initialisation and refresh bind the
 * form to a fresh status with empty code and description and clear both messages. Saving first
 * checks for a non-blank status code, then calls the inventory facade and turns the outcome into a
 * success or error label. After every facade attempt, whether it succeeded or threw, it publishes
 * an inventory-status-updated event carrying the edited status on the cockpit event queue.
 */
package com.calvitro.omsadmin.widgets.inventory;

import com.calvitro.cockpitng.annotations.SocketEvent;
import com.calvitro.oms.domain.exception.EntityValidationException;
import com.calvitro.oms.domain.exception.HybrisSystemException;
import com.calvitro.oms.domain.inventory.ItemStatus;
import com.calvitro.omsadmin.widgets.AbstractOmsAdminVM;

import org.apache.commons.lang3.StringUtils;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.Init;
import org.zkoss.bind.annotation.NotifyChange;

/**
 * View Model for managing Oms inventory status
 */
public class OmsInventoryStatusVM extends AbstractOmsAdminVM
{

	public static final String STATUS_CREATED = "message.success";
	public static final String DUPLICATE_STATUS = "message.duplicate";
	public static final String EMPTY_STATUS = "message.statusmissing";

	/**
	 * Status bound to the form; the same instance is passed to the facade and into the published
	 * event, and only refresh replaces it.
	 */
	private transient ItemStatus currentItemStatus;

	private transient String successMessage = "";
	private transient String errorMessage = "";

	@NotifyChange(
	{ "currentItemStatus", "errorMessage", "successMessage" })
	@SocketEvent(socketId = "inventoryStatusEvent")
	public void incomingInventoryStatus(final ItemStatus msg)
	{
		// The incoming payload is not read; the socket event only clears the messages.
		emptyMessages();
	}

	@Init
	public void init()
	{
		refresh();
	}

	@Command
	@NotifyChange(
	{ "errorMessage", "successMessage", "currentItemStatus" })
	public void refresh()
	{
		// Empty strings rather than nulls keep the bound fields blank, and a blank code fails
		// validation until the user types one.
		currentItemStatus = new ItemStatus();
		currentItemStatus.setStatusCode("");
		currentItemStatus.setDescription("");
		emptyMessages();
	}

	@Command
	@NotifyChange(
	{ "errorMessage", "successMessage" })
	public void saveItemStatus()
	{
		// For example, a code of "  " fails validation, so the EMPTY_STATUS label is shown and
		// neither the facade call nor the event happens.
		if (validateItemStatus(currentItemStatus))
		{
			try
			{
				getInventoryFacade().createItemStatus(currentItemStatus);
				successMessage = getWidgetInstanceManager().getLabel(STATUS_CREATED);
				errorMessage = "";
				// The event still carries the same unchanged instance, because the form is not
				// reset after a save.
				sendOutput();
			}
			catch (final EntityValidationException exception) //NOSONAR
			{
				successMessage = "";
				// The facade's validation exception is reported to the user as a duplicate status.
				errorMessage = getWidgetInstanceManager().getLabel(DUPLICATE_STATUS);
				sendOutput();
			}
			catch (final HybrisSystemException exception) //NOSONAR
			{
				successMessage = "";
				errorMessage = getExceptionLocalizationUtil().getLocalizedMessage(exception);
				sendOutput();
			}
		}
		else
		{
			successMessage = "";
			errorMessage = getWidgetInstanceManager().getLabel(EMPTY_STATUS);
		}
	}

	@Command
	@NotifyChange(
	{ "errorMessage", "successMessage" })
	public void emptyMessages()
	{
		errorMessage = "";
		successMessage = "";
	}

	/**
	 * <p>
	 * Validate Item Status to be saved
	 * </p>
	 *
	 * @param current
	 *           the item status to validate
	 * @return true if the item status is present and has a non-blank status code
	 */
	private boolean validateItemStatus(final ItemStatus current)
	{
		boolean isValidItemStatus = true;
		// StringUtils.isBlank treats null, the empty string and whitespace-only codes alike.
		if (current == null || StringUtils.isBlank(current.getStatusCode()))
		{
			isValidItemStatus = false;
		}

		return isValidItemStatus;
	}

	private void sendOutput()
	{
		getCockpitEventQueue().publishEvent(new InventoryStatusUpdatedEvent(currentItemStatus));
	}

	/**
	 * @return the currentItemStatus
	 */
	public ItemStatus getCurrentItemStatus()
	{
		return currentItemStatus;
	}

	/**
	 * @param current
	 *           the currentItemStatus to set
	 */
	public void setCurrentItemStatus(final ItemStatus current)
	{
		this.currentItemStatus = current;
	}

	/**
	 * @return the errorMessage
	 */
	public String getErrorMessage()
	{
		return errorMessage;
	}

	/**
	 * @return the successMessage
	 */
	public String getSuccessMessage()
	{
		return successMessage;
	}
}
