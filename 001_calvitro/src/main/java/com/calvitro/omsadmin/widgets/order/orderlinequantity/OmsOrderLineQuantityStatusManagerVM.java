/*
 * View model that lists, filters, creates and updates order line quantity statuses through the
 * order facade. The edit fields are statusCode, currentOlqLocalizedDescription and active, and the
 * disabled flag picks the mode: true updates a selected status and false creates a new one.
 * refresh reloads every status, clears the edit fields, returns to create mode and disables the
 * save and revert buttons, while any setter edit enables them again. Selecting a status copies its
 * values into the edit fields and remembers it for revert. saveOlq must be preceded by
 * showConfirm, whose save flag decides whether saveOlq stores the fields or restores the
 * remembered status.
 */
package com.calvitro.omsadmin.widgets.order.orderlinequantity;

import com.calvitro.cockpitng.i18n.CockpitLocaleService;
import com.calvitro.oms.domain.exception.HybrisSystemException;
import com.calvitro.oms.domain.order.OrderLineQuantityStatus;
import com.calvitro.omsadmin.widgets.AbstractOmsAdminVM;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.Init;
import org.zkoss.bind.annotation.NotifyChange;
import org.zkoss.zk.ui.select.annotation.WireVariable;

public class OmsOrderLineQuantityStatusManagerVM extends AbstractOmsAdminVM
{

	public static final String CONFIRM_SAVE_MESSAGE = "message.confirm.save";
	public static final String CONFIRM_REVERT_MESSAGE = "message.confirm.revert";

	private final static String OLQ_CREATION_SUCCESS = "olq.creation.success";
	private final static String OLQ_UPDATE_SUCCESS = "olq.update.success";
	private final static String OLQ_STATUS_EMPTY = "olq.status.missing";

	/**
	 * Edited description, which is written into the status only inside saveOlq.
	 */
	private String currentOlqLocalizedDescription;
	/**
	 * In update mode this is the status object taken from the list, so saveOlq writes the edit
	 * fields straight into that instance before calling the facade.
	 */
	private OrderLineQuantityStatus currentOlqStatus = new OrderLineQuantityStatus();
	/**
	 * Holds the same reference as currentOlqStatus at selection time, so an attempted update also
	 * overwrites the values that revert reads back.
	 */
	private OrderLineQuantityStatus previousSelectedOlqStatus = new OrderLineQuantityStatus();

	/**
	 * Substring that is matched against status codes without regard to case; it must be non-null
	 * when changeFilter runs.
	 */
	private String filter;
	/**
	 * True means the form edits an existing status (update path in saveOlq); false means it
	 * creates a new one.
	 */
	private boolean disabled;
	/**
	 * Descriptions kept in the same order as the statuses they came from, whether that is the full
	 * list or the filtered one.
	 */
	private List<String> localizedDescriptionList = new ArrayList<String>();
	private List<OrderLineQuantityStatus> olqStatusList = new ArrayList<OrderLineQuantityStatus>();
	private String successMessage = "";
	private String errorMessage = "";
	private boolean saveDisabled = true;
	private boolean revertDisabled = true;
	private String confirmMessage = null;
	private String confirmButtonLabel = "Save";

	/**
	 * Set by showConfirm: true makes saveOlq save, false makes it revert.
	 */
	private boolean save = false;

	private boolean active = false;
	private String statusCode = "";

	@WireVariable
	private CockpitLocaleService cockpitLocaleService;

	public static String getConfirmSaveMessage()
	{
		return CONFIRM_SAVE_MESSAGE;
	}

	@Init
	public void init()
	{
		refresh();
	}

	@Command
	@NotifyChange(
	{ "disabled", "currentOlqLocalizedDescription", "olqStatusList", "currentOlqStatus", "successMessage", "errorMessage",
			"revertDisabled", "saveDisabled", "active", "statusCode" })
	public void changeFilter()
	{
		olqStatusList = getFilteredStatuses();
	}

	public List<OrderLineQuantityStatus> getFilteredStatuses()
	{
		// Calls refresh first, which reloads the full list and resets the edit fields and mode, so
		// filtering always starts from the complete set of statuses.
		refresh();
		final List<OrderLineQuantityStatus> filteredList = new ArrayList<OrderLineQuantityStatus>();
		localizedDescriptionList.clear();

		for (final OrderLineQuantityStatus orderLineQuantityStatus : olqStatusList)
		{
			// Both sides are lowercased in the cockpit locale, so filter "ship" matches the codes
			// "SHIPPED" and "partial_shipped".
			if (orderLineQuantityStatus.getStatusCode().toLowerCase(cockpitLocaleService.getCurrentLocale())
					.contains(filter.toLowerCase(cockpitLocaleService.getCurrentLocale())))
			{
				filteredList.add(orderLineQuantityStatus);
				localizedDescriptionList.add(orderLineQuantityStatus.getDescription());
			}
		}
		return filteredList;
	}

	@Command
	@NotifyChange(
	{ "disabled", "currentOlqLocalizedDescription", "olqStatusList", "currentOlqStatus", "successMessage", "errorMessage",
			"revertDisabled", "saveDisabled", "active", "statusCode" })
	public void refresh()
	{
		currentOlqStatus = new OrderLineQuantityStatus();
		currentOlqLocalizedDescription = "";
		disabled = false;
		active = false;
		statusCode = "";
		// The lists are emptied before the facade call, so a failed load leaves them empty instead
		// of holding stale entries.
		olqStatusList = new ArrayList<OrderLineQuantityStatus>();
		localizedDescriptionList = new ArrayList<String>();
		try
		{
			olqStatusList = getOrderFacade().findAllOrderLineQuantityStatuses();

			for (final OrderLineQuantityStatus orderLineQuantityStatus : olqStatusList)
			{
				localizedDescriptionList.add(orderLineQuantityStatus.getDescription());
			}
		}
		catch (final HybrisSystemException exception) //NOSONAR
		{
			successMessage = "";
			errorMessage = getExceptionLocalizationUtil().getLocalizedMessage(exception);
			confirmMessage = null;
		}
		// Buttons stay disabled until a setter records an edit.
		disableButtons();
	}

	@Command
	@NotifyChange(
	{ "disabled", "currentOlqLocalizedDescription", "olqStatusList", "currentOlqStatus", "successMessage", "errorMessage",
			"revertDisabled", "saveDisabled", "active", "statusCode" })
	public void clear()
	{
		// refresh keeps messages after a successful load; clear is the command that also wipes
		// them.
		refresh();
		emptyMessages();
	}

	@Command
	@NotifyChange(
	{ "disabled", "currentOlqLocalizedDescription", "olqStatusList", "currentOlqStatus", "successMessage", "errorMessage",
			"revertDisabled", "saveDisabled", "confirmMessage", "active", "statusCode" })
	public void saveOlq()
	{
		if (save)
		{
			if (disabled)
			{
				currentOlqStatus.setDescription(currentOlqLocalizedDescription);
				currentOlqStatus.setStatusCode(statusCode);
				currentOlqStatus.setActive(active);

				try
				{
					getOrderFacade().updateOrderLineQuantityStatus(currentOlqStatus);
					successMessage = getWidgetInstanceManager().getLabel(OLQ_UPDATE_SUCCESS);
					errorMessage = "";
					// Messages are set before refresh, so if the reload fails, its error replaces
					// the success text.
					refresh();
					disableButtons();
					confirmMessage = null;

				}
				catch (final HybrisSystemException exception) //NOSONAR
				{
					successMessage = "";
					errorMessage = getExceptionLocalizationUtil().getLocalizedMessage(exception);
					refresh();
				}
			}
			else
			{
				// The create path checks only that the code is non-blank; the description and the
				// active flag are not checked.
				if (StringUtils.isNotBlank(statusCode))
				{
					currentOlqStatus.setStatusCode(statusCode);
					currentOlqStatus.setDescription(currentOlqLocalizedDescription);
					currentOlqStatus.setActive(active);
					try
					{
						getOrderFacade().createOrderLineQuantityStatus(currentOlqStatus);
						// Here refresh runs before the messages are set, so the success text wins
						// even if the reload fails.
						refresh();
						successMessage = getWidgetInstanceManager().getLabel(OLQ_CREATION_SUCCESS);
						errorMessage = "";
						disableButtons();
						confirmMessage = null;
					}
					catch (final HybrisSystemException exception) //NOSONAR
					{
						successMessage = "";
						errorMessage = getExceptionLocalizationUtil().getLocalizedMessage(exception);
						confirmMessage = null;
						refresh();
					}
				}
				else
				{
					errorMessage = getWidgetInstanceManager().getLabel(OLQ_STATUS_EMPTY);
					successMessage = "";
					confirmMessage = null;
					refresh();
				}
			}
		}
		else
		{
			// Revert: reload everything, then copy the remembered status back into the edit fields
			// and return to update mode.
			confirmMessage = null;
			refresh();
			currentOlqLocalizedDescription = previousSelectedOlqStatus.getDescription();
			statusCode = previousSelectedOlqStatus.getStatusCode();
			active = previousSelectedOlqStatus.getActive();
			disabled = true;
		}

	}

	@NotifyChange(
	{ "confirmMessage", "confirmButtonLabel" })
	@Command
	public void showConfirm(@BindingParam("save") final Boolean save)
	{
		// A null save parameter would fail when it is unboxed, so the binding must always pass a
		// value.
		this.save = save;
		if (save)
		{
			confirmMessage = getWidgetInstanceManager().getLabel(CONFIRM_SAVE_MESSAGE);
			confirmButtonLabel = getWidgetInstanceManager().getLabel("button.save");
		}

		else
		{
			confirmMessage = getWidgetInstanceManager().getLabel(CONFIRM_REVERT_MESSAGE);
			confirmButtonLabel = getWidgetInstanceManager().getLabel("button.revert");
		}

	}

	/**
	 * Empty success and error messages
	 */
	@Command
	@NotifyChange(
	{ "successMessage", "errorMessage" })
	public void emptyMessages()
	{
		errorMessage = "";
		successMessage = "";
	}

	@Command
	@NotifyChange(
	{ "confirmMessage", "saveDisabled", "revertDisabled" })
	public void cancel()
	{
		// Dismisses the prompt without running saveOlq, and the save flag keeps its last value.
		confirmMessage = null;
		enableButtons();
	}

	public boolean isDisabled()
	{

		return disabled;
	}

	@NotifyChange(
	{ "revertDisabled", "saveDisabled" })
	public void setDisabled(final boolean disabled)
	{

		this.disabled = disabled;
		enableButtons();
	}

	public List<String> getLocalizedDescriptionList()
	{
		return localizedDescriptionList;
	}

	public List<OrderLineQuantityStatus> getOlqStatusList()
	{
		return olqStatusList;
	}

	public String getSuccessMessage()
	{
		return successMessage;
	}

	public String getCurrentOlqLocalizedDescription()
	{
		return currentOlqLocalizedDescription;
	}

	@NotifyChange(
	{ "revertDisabled", "saveDisabled", "disabled", "active" })
	public void setCurrentOlqLocalizedDescription(final String currentOlqLocalizedDescription)
	{
		this.currentOlqLocalizedDescription = currentOlqLocalizedDescription;
		// Any description edit, including one made during selection, enables save and revert.
		enableButtons();
	}

	public OrderLineQuantityStatus getCurrentOlqStatus()
	{
		return currentOlqStatus;
	}

	@NotifyChange(
	{ "currentOlqLocalizedDescription", "currentOlqStatus", "active", "disabled", "successMessage", "errorMessage",
			"saveDisabled", "revertDisabled", "statusCode" })
	public void setCurrentOlqStatus(final OrderLineQuantityStatus currentOlqStatus)
	{
		// Selecting a status keeps it for revert, switches to update mode and copies its values
		// into the edit fields.
		this.currentOlqStatus = currentOlqStatus;
		// Kept as the revert source; this is a reference to the selected status, not a copy.
		previousSelectedOlqStatus = currentOlqStatus;
		disabled = true;
		// Uses the setter, so the buttons are enabled here as well as by the later enableButtons
		// call.
		setCurrentOlqLocalizedDescription(currentOlqStatus.getDescription());
		statusCode = currentOlqStatus.getStatusCode();
		active = currentOlqStatus.getActive();
		// Clears the outcome of any earlier operation when a new status is picked.
		emptyMessages();
		enableButtons();
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}

	public String getFilter()
	{
		return filter;
	}

	public void setFilter(final String filter)
	{
		this.filter = filter;
	}

	public boolean isSaveDisabled()
	{
		return saveDisabled;
	}

	@NotifyChange(
	{ "revertDisabled", "saveDisabled" })
	public void setSaveDisabled(final boolean saveDisabled)
	{
		// Changes only the save flag, although both button properties are notified.
		this.saveDisabled = saveDisabled;
	}

	public boolean isRevertDisabled()
	{
		return revertDisabled;
	}

	public String getConfirmMessage()
	{
		return confirmMessage;
	}

	public String getConfirmButtonLabel()
	{
		return confirmButtonLabel;
	}

	public void setSave(final boolean save)
	{
		this.save = save;
	}

	/**
	 * Disabling save and revert buttons
	 */
	private void disableButtons()
	{
		saveDisabled = true;
		revertDisabled = true;
	}

	/**
	 * Enabling save and revert buttons
	 */
	private void enableButtons()
	{
		saveDisabled = false;
		revertDisabled = false;
	}

	public boolean isActive()
	{
		return active;
	}

	@NotifyChange(
	{ "saveDisabled", "revertDisabled" })
	public void setActive(final boolean active)
	{
		this.active = active;
		// Any change to the active flag counts as an edit, even if the value is unchanged.
		enableButtons();
	}

	public String getStatusCode()
	{
		return statusCode;
	}

	@NotifyChange(
	{ "saveDisabled", "revertDisabled" })
	public void setStatusCode(final String statusCode)
	{
		this.statusCode = statusCode;
		// Editing the code enables the buttons; whether it is blank is checked only when saveOlq
		// runs in create mode.
		enableButtons();
	}


}
