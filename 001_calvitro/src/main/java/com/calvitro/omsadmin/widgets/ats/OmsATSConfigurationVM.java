package com.calvitro.omsadmin.widgets.ats;

import com.calvitro.cockpitng.annotations.GlobalCockpitEvent;
import com.calvitro.cockpitng.annotations.SocketEvent;
import com.calvitro.oms.domain.ats.AtsFormula;
import com.calvitro.oms.domain.exception.HybrisSystemException;
import com.calvitro.oms.domain.inventory.ItemStatus;
import com.calvitro.oms.domain.order.OrderLineQuantityStatus;
import com.calvitro.omsadmin.widgets.AbstractOmsAdminVM;
import com.calvitro.omsadmin.widgets.inventory.InventoryStatusUpdatedEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.Init;
import org.zkoss.bind.annotation.NotifyChange;

/**
 * A class for viewModel of the OMS ATS Configuration Widget.
 */
public class OmsATSConfigurationVM extends AbstractOmsAdminVM
{
	public static final String CONFIRM_SAVE_MESSAGE = "message.confirm.save";
	public static final String CONFIRM_REVERT_MESSAGE = "message.confirm.revert";
	private static final String ADDITION_SYMBOL = "+";
	private static final String SUBTRACTION_SYMBOL = "-";
	private static final String FORMULA_SELECT_EVENT = "selectedFormula";
	private static final String INVENTORY_STATUS_UPDATE_EVENT = "InventoryStatusUpdatedEvent";
	private static final String COMBOITEMHEADER = "dummy";
	private static final String ATS_CREATION_SUCCESS = "ats.creation.success";
	private static final String INCORRECT_ITEM_SELECTED = "ats.incorrect.selection";
	private static final String MISSING_FORMULA_ID = "ats.id.missing";
	private static final String MISSING_FORMULA_NAME = "ats.name.missing";
	private static final String ATS_UPDATE_SUCCESS = "ats.update.success";
	private static final String FUTURE_LABEL = "label.future";
	private static final String FUTURE_PREFIX = "F_";

	// Lists
	private final List<String> operationsList = new ArrayList<String>();
	private List<List<Object>> formulaList = new ArrayList<List<Object>>();
	private List<Object> statusList = new ArrayList<Object>();
	private List<String> localizedDescriptionsList = new ArrayList<String>();
	private List<Integer> selectedIndexesList = new ArrayList<Integer>();
	private List<OrderLineQuantityStatus> olqStatusList = new ArrayList<OrderLineQuantityStatus>();
	private List<String> selectedKeys = new ArrayList<String>();

	// Booleans
	private boolean threshold;
	private boolean saveDisabled = true;
	private boolean revertDisabled = true;

	// Strings
	private String confirmMessage = null;
	private String confirmButtonLabel;
	private boolean saveState = false;
	private boolean update = false;
	private String errorMessage = "";
	private String successMessage = "";
	private String atsId = "";
	private String atsName = "";
	private String atsDescription = "";

	//Integer
	private int formulaItemCount = 1;

	//AtsFormula object
	private AtsFormula currentAtsFormula;

	public OmsATSConfigurationVM()
	{

	}

	/**
	 * <b>Initialize and setup default values in the widget.</b><br>
	 * Use Cases:<br>
	 * 1. At widget setup.
	 */
	@Init
	public void init()
	{
		// initialize all class fields to their defaults
		formulaList = new ArrayList<List<Object>>();

		// The order of these two adds is relied on: index 0 must be "-" and index 1 "+", because
		// extractOperations and more() store these positions as selected indexes.
		operationsList.add(SUBTRACTION_SYMBOL);
		operationsList.add(ADDITION_SYMBOL);

		// refresh() rebuilds statusList and formulaList with the first ComboBox.
		refresh();
	}

	/**
	 * <b>Populates the field attributes of the combo boxes based on the selected ATSFormula.</b><br>
	 * The ATSFormula received on the selected formula socket will be parsed to populate the atsId, atsName, atsDescription,
	 * formulaList, selectedIndexesList, selectedKeys, and threshold value. Similarly the confirmation message, error &amp;
	 * success messages will be emptied. <br>
	 * Use Cases:<br>
	 * 1. When a formula is selected <br>
	 * 2. When the selected {@link AtsFormula} is empty or corrupted
	 */
	@NotifyChange(
	{ "successMessage", "errorMessage", "threshold", "atsId", "formulaList", "selectedIndexesList", "confirmMessage",
			"saveDisabled", "revertDisabled", "atsName", "atsDescription", "threshold", "update" })
	@SocketEvent(socketId = FORMULA_SELECT_EVENT)
	public void fetchAtsFormula(final AtsFormula atsFormula)
	{
		// A formula is loaded only when both the ID and the formula text are non-blank. Anything
		// else resets the widget to an empty one-ComboBox formula.
		if (StringUtils.isNotBlank(atsFormula.getAtsId()) && StringUtils.isNotBlank(atsFormula.getFormula()))
		{
			emptyMessages();
			disableButtons();
			currentAtsFormula = atsFormula;
			confirmMessage = null;
			atsId = atsFormula.getAtsId();

			atsName = atsFormula.getName();
			// Reset here; parseAtsFormula sets it back to true when the formula ends in "-T".
			threshold = false;

			atsDescription = atsFormula.getDescription();

			parseAtsFormula(atsFormula.getFormula());
			update = true;
		}
		else
		{
			reInit();
			emptyMessages();
		}
	}

	/**
	 * Updates the lists in order to match current status list.<br>
	 * Use case:<br>
	 * 1. When an event will occur indicating that a status was changed. In this way a status will be removed from the list from
	 * where it was erased and will be added to the list to which it was added.
	 *
	 * @param event
	 *           - the global event from the other widget. This event occurs when a status was changed.
	 */
	@GlobalCockpitEvent(eventName = INVENTORY_STATUS_UPDATE_EVENT)
	@NotifyChange(
	{ "atsId", "errorMessage", "successMessage", "saveDisabled", "revertDisabled", "formulaList", "selectedIndexesList",
			"update" })
	public void updateList(final InventoryStatusUpdatedEvent event)
	{
		// refresh() reloads the statuses, but it also clears the formula being edited, the ATS ID
		// and any messages.
		refresh();
	}

	/**
	 * <b>Remove the last ComboBox and operation (+ or -) from the collection of elements in the formula constructor.</b><br>
	 * Use case:<br>
	 * 1. The "Less" button<br>
	 * This method removes the last two entries from the formulaList, selectedKeys and selectedIndexesList, as long as at
	 * least one ComboBox remains.
	 */
	@Command
	@NotifyChange(
	{ "successMessage", "errorMessage", "formulaList", "revertDisabled", "saveDisabled" })
	public void less()
	{
		//in the formula view it is always ComboBox - Operation - ComboBox pairs.
		//the less button will remove the last ComboBox
		if (formulaItemCount - 2 >= 1)
		{
			// A ComboBox always follows an operation, so two slots go at once: the last ComboBox
			// and the operation before it. The guard keeps at least one ComboBox.
			formulaItemCount -= 2;
			formulaList.remove(formulaList.size() - 1);
			selectedKeys.remove(selectedKeys.size() - 1);
			selectedIndexesList.remove(selectedIndexesList.size() - 1);
			formulaList.remove(formulaList.size() - 1);
			selectedKeys.remove(selectedKeys.size() - 1);
			selectedIndexesList.remove(selectedIndexesList.size() - 1);

			emptyMessages();
			enableButtons();
		}
	}
	/**
	 * <b> Adds two elements at the end of the collection of the formula constructor</b><br>
	 * Use case:<br>
	 * 1. The "More" button.<br>
	 * This method adds an Operation and a ComboBox to the lists (formulaList, selectedKeys and selectedIndexesList). The
	 * default display is the first status from the statusList and subtraction operation.
	 */
	@Command
	@NotifyChange(
	{ "successMessage", "errorMessage", "formulaList", "revertDisabled", "saveDisabled" })
	public void more()
	{
		//in the formula view it is always ComboBox - Operation - ComboBox pairs.
		//the more button will add the last ComboBox
		formulaItemCount += 2;
		// A null entry marks an operation slot. Only even positions hold the status list.
		formulaList.add(null);
		// The new operation defaults to "-", which is index 0 in operationsList.
		selectedKeys.add(SUBTRACTION_SYMBOL);
		selectedIndexesList.add(0);
		formulaList.add(statusList);
		selectedKeys.add("");
		selectedIndexesList.add(0);

		emptyMessages();
		enableButtons();
	}

	/**
	 * <b>Refreshes the entire content of the widget</b><br>
	 * All the lists will be reproduced according to the statusList and the view will be updated acording to the new lists.<br>
	 * Use Cases:<br>
	 * <b>1. Refresh button was pressed</b>
	 */
	@Command
	@NotifyChange(
	{ "atsId", "errorMessage", "successMessage", "saveDisabled", "revertDisabled", "formulaList", "selectedIndexesList",
			"update" })
	public void refresh()
	{
		confirmMessage = null;
		atsId = "";
		emptyMessages();
		disableButtons();
		update = false;

		// These lists are cleared in place before fetchData replaces formulaList and statusList.
		formulaList.clear();
		selectedKeys.clear();
		selectedIndexesList.clear();
		try
		{
			fetchData();
		}
		catch (final HybrisSystemException hybrisException)
		{
			errorMessage = getExceptionLocalizationUtil().getLocalizedMessage(hybrisException);
			successMessage = "";
		}

		// Every ComboBox slot points at the same statusList instance. formulaList, selectedKeys
		// and selectedIndexesList are kept at equal length, with ComboBoxes at even positions and
		// operations at odd ones. The form starts with one ComboBox; an empty key marks a
		// ComboBox with nothing chosen yet, and isCorrectFormula rejects it on save.
		formulaList.add(statusList);
		selectedKeys.add("");
		selectedIndexesList.add(0);
		formulaItemCount = 1;
	}

	/**
	 * <b>Resets the fields to their initial value.</b><br>
	 * <b>Use Cases:</b><br>
	 * <b>1. Non ATS formula, add new formula.</b><br>
	 * <b>2. Add new formula while the current formula is not saved.</b>
	 */
	private void reInit()
	{
		// refresh() runs first because it clears the lists and adds the single ComboBox. Its
		// empty key is set again below, so the three lists stay the same length.
		refresh();
		atsName = "";
		atsDescription = "";
		threshold = false;

		selectedKeys.clear();
		selectedKeys.add("");

		// One item means one ComboBox and no operations.
		formulaItemCount = 1;

		selectedIndexesList.clear();
		selectedIndexesList.add(0);

	}
	/**
	 * <b>Saves the information for a new ATS formula in the DB.</b><br>
	 * Use cases:<br>
	 * 1. If the ATS formula is not already in the DB<br>
	 * In this case the information from the fields, if is correct, will be added in the DB<br>
	 * If the information is not correct an error message will be display<br>
	 * 2. When an ATS formula is modified.
	 * The information taken from the fields will be stored in the DB and will update the proper ATS formula<br>
	 *
	 * @return <b>true</b> if the save was successful.<br>
	 *         <b>false</b> if the save was not successful.
	 */
	@Command
	@NotifyChange(
	{ "successMessage", "errorMessage", "saveDisabled", "revertDisabled", "confirmMessage", "formulaList", "atsId", "atsName",
			"atsDescription", "threshold", "update" })
	public boolean save()
	{
		// A confirmed Revert reverts whatever the fields hold.
		if (!saveState)
		{
			return saveOrUpdate(null);
		}
		if (!isAtsIdCorrect())
		{
			errorMessage = getWidgetInstanceManager().getLabel(MISSING_FORMULA_ID);
			successMessage = "";
			confirmMessage = null;

			return false;
		}

		if (!isAtsNameCorrect())
		{
			errorMessage = getWidgetInstanceManager().getLabel(MISSING_FORMULA_NAME);
			successMessage = "";
			confirmMessage = null;

			return false;
		}
		// Trimming happens only after the blank checks, so the trimmed ID and name are never
		// empty.
		atsId = StringUtils.trim(atsId);
		atsName = StringUtils.trim(atsName);
		atsDescription = StringUtils.trim(atsDescription);
		if (!isCorrectFormula())
		{
			errorMessage = getWidgetInstanceManager().getLabel(INCORRECT_ITEM_SELECTED);
			successMessage = "";
			confirmMessage = null;

			return false;
		}

		final AtsFormula newFormula = new AtsFormula();
		final StringBuilder formula = new StringBuilder();

		for (final String key : selectedKeys)
		{
			// Keys are joined with no separator. For example, "I[ATR]", "-", "I[VFT]" gives
			// "I[ATR]-I[VFT]".
			formula.append(key);
		}

		if (threshold)
		{
			// The threshold is stored as a "-T" suffix, for example "I[ATR]-I[VFT]-T".
			// parseAtsFormula strips this suffix again.
			formula.append("-T");
		}

		// All whitespace is removed from the ID, not just the leading and trailing whitespace.
		atsId = atsId.replaceAll("\\s", "");

		newFormula.setAtsId(atsId);
		newFormula.setName(atsId);
		newFormula.setFormula(StringUtils.trim(formula.toString()));
		newFormula.setName(atsName);
		newFormula.setDescription(atsDescription);

		return saveOrUpdate(newFormula);
	}

	private boolean saveOrUpdate(final AtsFormula newFormula)
	{
		// When saveState is false, the confirmation was for Revert. The loaded formula is
		// reapplied, or the widget is reset if none was loaded, and nothing is stored.
		if (!saveState)
		{
			if (currentAtsFormula != null)
			{
				fetchAtsFormula(currentAtsFormula);
				return false;
			}
			refresh();
			return false;
		}
		try
		{
			final List<AtsFormula> atsFormulaList = (List<AtsFormula>) getAtsFacade().findAllFormulas();
			// The formula is updated when findAllFormulas already holds an equal AtsFormula;
			// otherwise it is created.
			if (atsFormulaList.contains(newFormula))
			{
				getAtsFacade().updateFormula(newFormula.getAtsId(), newFormula);
				// reInit() empties the messages, so the success text has to be set after it.
				reInit();
				successMessage = getWidgetInstanceManager().getLabel(ATS_UPDATE_SUCCESS);
			}
			else
			{
				getAtsFacade().createFormula(newFormula);
				reInit();
			}
		}
		catch (final HybrisSystemException hybrisException)
		{
			errorMessage = getExceptionLocalizationUtil().getLocalizedMessage(hybrisException);
			successMessage = "";

			return false;
		}
		errorMessage = "";
		confirmMessage = null;
		// After a create, successMessage is still empty from reInit, so the creation label is
		// shown here. After an update, the update label is kept.
		successMessage = successMessage.equals("") ? getWidgetInstanceManager().getLabel(ATS_CREATION_SUCCESS) : successMessage;
		disableButtons();
		// The event is published only after a successful create or update.
		getCockpitEventQueue().publishEvent(new ATSConfigurationUpdatedEvent(newFormula.getAtsId()));

		return true;
	}
	/**
	 * Will update the operation
	 *
	 * @param index
	 *           - the index of the combo element
	 * @param operation
	 *           - the new operation(+ or -)
	 */
	@Command
	@NotifyChange(
	{ "successMessage", "errorMessage", "revertDisabled", "saveDisabled" })
	public void updateOperation(@BindingParam("index") final Integer index, @BindingParam("operation") final String operation)
	{
		emptyMessages();
		final int operationIndex = operationsList.indexOf(operation);

		// operationIndex is -1 when the operation is not in operationsList.
		selectedKeys.set(index, operation);
		selectedIndexesList.set(index, operationIndex);

		enableButtons();
	}

	/**
	 * Updates the selected element for one of the comboBox.
	 *
	 * @param index
	 *           index of the combo box
	 * @param entity
	 *           the status object
	 */
	@Command
	@NotifyChange(
	{ "successMessage", "errorMessage", "revertDisabled", "saveDisabled" })
	public void updateSelectedItems(@BindingParam("index") final Integer index, @BindingParam("entity") final Object entity)
	{
		emptyMessages();
		// The index is taken from statusList, whose header entries make it differ from the
		// position within its own status group.
		final int statusIndex = statusList.indexOf(entity);
		if (entity instanceof ItemStatus)
		{
			// Keys take the forms "I[code]", "F[code]" and "O[code]". An empty key stands for a
			// header entry.
			String key = "I[" + ((ItemStatus) entity).getStatusCode() + "]";
			final ItemStatus itemStatus = (ItemStatus) entity;
			//if it is future ats then remove the "F_" prefix
			String statusCode = itemStatus.getStatusCode();
			// Future copies carry the "F_" prefix, so the key holds the plain code, for example
			// "F_ATR" gives "F[ATR]".
			if (statusCode.startsWith(FUTURE_PREFIX))
			{
				statusCode = statusCode.replaceFirst(FUTURE_PREFIX, "");
			} // the combo will have the status code form the status, replacing the prefix with nothing
			// The header entry yields an empty key so that save rejects it.
			if (COMBOITEMHEADER.equals(itemStatus.getStatusCode()))
			{
				key = "";
			}
			else if (itemStatus.getDescription().startsWith(getWidgetInstanceManager().getLabel(FUTURE_LABEL)))
			{
				key = "F[" + statusCode + "]";
			}

			selectedKeys.set(index, key);
		}
		else if (entity instanceof OrderLineQuantityStatus)
		{
			if (COMBOITEMHEADER.equals(((OrderLineQuantityStatus) entity).getStatusCode()))
			{
				selectedKeys.set(index, "");
			}
			else
			{
				selectedKeys.set(index, "O[" + ((OrderLineQuantityStatus) entity).getStatusCode() + "]");
			}
		}

		selectedIndexesList.set(index, statusIndex);

		enableButtons();
	}

	/**
	 * Clears all the combo boxes from the view, resets the ATS ID, ATS Name, ATS Description and emptying the error messages
	 * to allow a new ATS Formula to be created. <br>
	 * Use case:<br>
	 * 1. User pressed the clear button
	 */
	@Command
	@NotifyChange(
	{ "successMessage", "errorMessage", "saveDisabled", "revertDisabled", "confirmMessage", "formulaList", "atsId", "atsName",
			"atsDescription", "threshold", "update" })
	public void clear()
	{
		reInit();
	}

	/**
	 * Fetches the statuses from the DB, initializes the formulaList, statusList and localizedDescriptionsList field
	 * attributes. Fetches the ItemStatuses and OrderLineQuantityStatuses and populate the field(statusList) with their
	 * elements.<br>
	 * At first occurs the ItemStatuses in a combo box, followed by their future copies and then the OrderLineQuantityStatus.
	 */
	private void fetchData()
	{
		// statusList and localizedDescriptionsList are built in step, so position i of one
		// describes position i of the other. There are four groups, each led by a header: item
		// statuses, the header, their future copies, the header, then the order line quantity
		// statuses.
		formulaList = new ArrayList<List<Object>>();
		statusList = new ArrayList<Object>();
		localizedDescriptionsList = new ArrayList<String>();

		final ItemStatus dummyItemStatus = new ItemStatus();
		dummyItemStatus.setDescription(getWidgetInstanceManager().getLabel("dummy.label.inventorystatus"));
		dummyItemStatus.setStatusCode(COMBOITEMHEADER);
		// Index 0 is always this header, and it is the default selection for new ComboBoxes.
		statusList.add(dummyItemStatus);
		localizedDescriptionsList.add(dummyItemStatus.getDescription());

		statusList.addAll(getInventoryFacade().findAllItemStatuses());

		for (final ItemStatus itemStatus : getInventoryFacade().findAllItemStatuses())
		{
			localizedDescriptionsList.add(itemStatus.getDescription());
		}

		final ItemStatus dummyFutureItemStatus = new ItemStatus();
		dummyFutureItemStatus.setDescription(getWidgetInstanceManager().getLabel("dummy.label.futureinventorystatus"));
		dummyFutureItemStatus.setStatusCode(COMBOITEMHEADER);
		statusList.add(dummyFutureItemStatus);
		localizedDescriptionsList.add(dummyFutureItemStatus.getDescription());

		for (final ItemStatus itemStatus : getInventoryFacade().findAllItemStatuses())
		{
			final ItemStatus copiedItemStatus = new ItemStatus();

			//the future copy gets the F_ prefix on its status code and the future label before its description,
			//so it can be told apart from the original item status
			copiedItemStatus.setStatusCode(FUTURE_PREFIX + itemStatus.getStatusCode());
			// The copy's description starts with the future label. Parsing and selection tell
			// future copies apart by that prefix, not by their code.
			copiedItemStatus.setDescription(getWidgetInstanceManager().getLabel(FUTURE_LABEL) + " " + itemStatus.getDescription());
			statusList.add(copiedItemStatus);
			localizedDescriptionsList.add(copiedItemStatus.getDescription());
		}

		final OrderLineQuantityStatus dummyOlqStatus = new OrderLineQuantityStatus();
		dummyOlqStatus.setDescription(getWidgetInstanceManager().getLabel("dummy.label.olqstatus"));
		dummyOlqStatus.setStatusCode(COMBOITEMHEADER);
		statusList.add(dummyOlqStatus);
		localizedDescriptionsList.add(dummyOlqStatus.getDescription());

		olqStatusList = getOrderFacade().findAllOrderLineQuantityStatuses();
		// These objects are added to statusList as they are held in olqStatusList, and
		// extractEntities looks them up there by indexOf.
		statusList.addAll(olqStatusList);

		for (final OrderLineQuantityStatus orderLineQuantityStatus : getOrderFacade().findAllOrderLineQuantityStatuses())
		{
			localizedDescriptionsList.add(orderLineQuantityStatus.getDescription());
		}
	}

	private boolean isAtsIdCorrect()
	{
		return (StringUtils.isNotBlank(atsId));
	}

	private boolean isAtsNameCorrect()
	{
		return (StringUtils.isNotBlank(atsName));
	}

	/**
	 * Checks if all the comboBoxes have an element selected.
	 *
	 * @return <b>false</b> if any of the comboBox doesn't have an element selected. <br>
	 *         <b>true</b> if all the comboBoxes have an element selected
	 */
	private boolean isCorrectFormula()
	{
		boolean isCorrectFormula = true;
		for (final String key : selectedKeys)
		{
			if (StringUtils.isBlank(key))
			{
				isCorrectFormula = false;
			}// if it is the actual select (-- Combobox Header --) then it is invalid
		}
		return isCorrectFormula;
	}
	/**
	 * Shows the message needed in order to confirm the save or revert operation and sets the label of the confirm button.<br>
	 * Use case:<br>
	 * 1. The "Save" or the "revert" buttons were selected
	 *
	 * @param saveState
	 *           will show if the "Save" or "Revert" button was pressed
	 */
	@Command
	@NotifyChange(
	{ "confirmMessage", "confirmButtonLabel" })
	public void showConfirm(@BindingParam("save") final Boolean saveState)
	{
		// Remembered for saveOrUpdate, which decides between storing and reverting.
		this.saveState = saveState;
		if (this.saveState)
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
	 * Empties the error and success messages to not be displayed in the widget.
	 */
	@Command
	@NotifyChange(
	{ "successMessage", "errorMessage" })
	public void emptyMessages()
	{
		errorMessage = "";
		successMessage = "";
	}

	/**
	 * Removes the confirmation message and enables the "Revert" and "Save" buttons.
	 */
	@Command
	@NotifyChange(
	{ "confirmMessage", "saveDisabled", "revertDisabled" })
	public void cancel()
	{
		confirmMessage = null;
		enableButtons();
	}

	/**
	 * Disables the "Revert" and "Save" buttons from the widget view.
	 */
	private void disableButtons()
	{
		saveDisabled = true;
		revertDisabled = true;
	}

	/**
	 * Enables the "Revert" and "Save" buttons from the widget view.
	 */
	private void enableButtons()
	{
		saveDisabled = false;
		revertDisabled = false;
	}

	/**
	 * <b>Parses the formula from which the ATS Formula is composed</b>. <br>
	 * This method separates the status from the operations, determines the presence of the threshold and the value of the
	 * selected statuses from the combo boxes.<br>
	 * Creates one ComboBox per status of the formula, with an operation between each two of them. The first and the last
	 * object of the FormulaList are ComboBoxes.<br>
	 * The selectedIndexesList and selectedKeys will be initialized and filled with the indexes and keys that fit the
	 * specific formula.
	 *
	 * @param formula
	 *           - First, the formula is stripped of its threshold (if there is any) Then it is separated into blocks (e.g.
	 *           I[ATR], +, I[VFT]). Finally,the blocks are converted into indexes.
	 */
	private void parseAtsFormula(String formula)
	{

		formulaList = new ArrayList<List<Object>>();
		selectedIndexesList = new ArrayList<Integer>();
		selectedKeys = new ArrayList<String>();

		boolean hasThreshold = false;
		if (formula.endsWith("-T"))
		{
			hasThreshold = true;
			threshold = true;
		}

		if (hasThreshold)
		{
			// The suffix is removed before tokenizing and before scanning for operations.
			// Otherwise its "-" would count as an extra operation and "-T" would become an extra
			// token.
			formula = formula.substring(0, formula.length() - 2); // The -T can only be at the end of formula.
		}

		// Splitting on "]" gives one token per status, with the preceding operation left in front.
		// For example, "I[ATR]-I[VFT]" gives "I[ATR" and "-I[VFT".
		final StringTokenizer stringTokenizer = new StringTokenizer(formula, "]", false);
		final int statusCount = stringTokenizer.countTokens();
		// Two statuses give 2 * 2 - 1 = 3 slots: ComboBox, operation, ComboBox.
		final int itemCount = (2 * statusCount - 1); //one ComboBox per status plus one operation between each two of them
		formulaItemCount = itemCount;
		for (int i = 0; i < itemCount; i++)
		{
			if (i % 2 == 0)
			{ //even positions hold the ComboBoxes, odd positions the operations

				formulaList.add(statusList);
			}
			else
			{
				formulaList.add(null);
			}
			selectedKeys.add("");
			selectedIndexesList.add(0);//index 0 is always present (the dummy status).
		}

		final ArrayList<String> parsedStatuses = new ArrayList<String>();
		while (stringTokenizer.hasMoreElements())
		{
			parsedStatuses.add(stringTokenizer.nextElement().toString());
		}

		// The operation list is expected to hold one entry per odd slot and the entity list one
		// entry per even slot, in formula order.
		final List<Integer> operationIndexes = extractOperations(formula);
		final List<Integer> entityIndexes = extractEntities(parsedStatuses);

		updateSelectedIndexes(operationIndexes, entityIndexes, itemCount);
	}

	private void updateSelectedIndexes(final List<Integer> operationIndexes, final List<Integer> entityIndexes,
			final int itemCount)
	{
		int statusPosition = 0;//counts the statuses already placed (incremented to point to the next status of the list)
		int operationPosition = 0;//same for the operations

		for (int index = 0; index < itemCount; index++)
		{
			// Even slots take the next parsed status and odd slots the next parsed operation.
			if (index % 2 == 0)
			{
				selectedIndexesList.set(index, entityIndexes.get(statusPosition));
				final Object statusObject = statusList.get(entityIndexes.get(statusPosition));
				String status;
				if (statusObject instanceof ItemStatus)
				{

					// Whether a status is a future copy is decided from its description, the same
					// way fetchData marks it.
					if (((ItemStatus) statusObject).getDescription().startsWith(getWidgetInstanceManager().getLabel(FUTURE_LABEL)))
					{
						// The future copy's code carries the "F_" prefix; the key holds the plain code,
						// as updateSelectedItems makes it.
						status = "F[" + StringUtils.removeStart(((ItemStatus) statusObject).getStatusCode(), FUTURE_PREFIX) + "]";
					}
					else
					{
						status = "I[" + ((ItemStatus) statusObject).getStatusCode() + "]";
					}
				}
				else
				{
					// Anything in statusList that is not an ItemStatus is taken to be an
					// OrderLineQuantityStatus.
					status = "O[" + ((OrderLineQuantityStatus) statusObject).getStatusCode() + "]";
				}
				selectedKeys.set(index, status);
				statusPosition++;
			}
			else
			{
				selectedIndexesList.set(index, operationIndexes.get(operationPosition));
				selectedKeys.set(index, operationsList.get(operationIndexes.get(operationPosition)));
				operationPosition++;
			}
		}
	}

	private List<Integer> extractOperations(final String formula)
	{
		final List<Integer> operationIndexes = new ArrayList<Integer>();
		for (int index = 0; index < formula.length(); index++)
		{
			// Every "-" or "+" anywhere in the string counts as an operation, in the order they
			// appear. A "-" maps to index 0 and a "+" to index 1 in operationsList.
			if (formula.charAt(index) == '-')
			{
				operationIndexes.add(0);
			}
			else if (formula.charAt(index) == '+')
			{
				operationIndexes.add(1);
			}
		}
		return operationIndexes;
	}

	private List<Integer> extractEntities(final List<String> parsedStatuses)
	{
		final List<Integer> entityIndexes = new ArrayList<Integer>();
		for (final String status : parsedStatuses) // The position of the "[" is always at least 1.
		{
			final int bracketIndex = status.indexOf('[');
			// The letter just before "[" gives the kind of status, and the text after "[" gives
			// the code. For example, "+I[VFT" gives "I" and "VFT".
			final String kind = status.substring(bracketIndex - 1, bracketIndex);
			final String code = status.substring(bracketIndex + 1, status.length());
			switch (kind)
			{
				case "I":
				case "F":
					int index = 0;
					for (final Object itemStatus : statusList)
					{
						if (itemStatus instanceof ItemStatus)
						{
							// Codes are compared case-insensitively, both as written and with the
							// "F_" prefix. The future-label check below then keeps only the plain
							// status for "I" and only the future copy for "F".
							if (code.equalsIgnoreCase(((ItemStatus) itemStatus).getStatusCode())
									|| (FUTURE_PREFIX + code).equalsIgnoreCase(((ItemStatus) itemStatus).getStatusCode()))
							{
								final boolean isFutureStatus = ((ItemStatus) itemStatus).getDescription().startsWith(
										getWidgetInstanceManager().getLabel(FUTURE_LABEL));
								if (kind.equals("F") && isFutureStatus || kind.equals("I") && !isFutureStatus)
								{
									entityIndexes.add(index);
								}
							}
						}

						index++;
					}
					break;
				case "O":
					for (final OrderLineQuantityStatus orderLineQuantityStatus : olqStatusList)
					{
						if (code.equalsIgnoreCase(orderLineQuantityStatus.getStatusCode()))
						{
							// The index is looked up in statusList, not olqStatusList, because
							// selections index statusList.
							entityIndexes.add(statusList.indexOf(orderLineQuantityStatus));
						}
					}
					break;
				// A token whose kind is not I, F or O adds no index.
				default:
					break;
			}
		}
		return entityIndexes;
	}

	/*
	 * Getters And Setters For Properties
	 */

	/**
	 * @return the atsId
	 */
	public String getAtsId()
	{
		return atsId;
	}

	/**
	 * @param atsId
	 *           the atsId to set
	 */
	@NotifyChange(
	{ "revertDisabled", "saveDisabled" })
	public void setAtsId(final String atsId)
	{
		this.atsId = atsId;
		// Any edit to the ID, name, description or threshold makes Save and Revert available.
		enableButtons();
	}

	/**
	 * @return the formulaList
	 */
	public List<List<Object>> getFormulaList()
	{
		return formulaList;
	}

	/**
	 * @return the localizedDescriptionslist
	 */
	public List<String> getLocalizedDescriptionsList()
	{
		return localizedDescriptionsList;
	}

	/**
	 * @return the selectedIndexesList
	 */
	public List<Integer> getSelectedIndexesList()
	{
		return selectedIndexesList;
	}

	/**
	 * @param selectedIndexesList
	 *           the selectedIndexesList to set
	 */
	public void setSelectedIndexesList(final List<Integer> selectedIndexesList)
	{
		this.selectedIndexesList = selectedIndexesList;
	}


	/**
	 * @return the selectedKeys
	 */
	public List<String> getSelectedKeys()
	{
		return selectedKeys;
	}

	/**
	 * @param selectedKeys
	 *           the selectedKeys to set
	 */
	public void setSelectedKeys(final List<String> selectedKeys)
	{
		this.selectedKeys = selectedKeys;
	}

	/**
	 * @return the formulaItemCount
	 */
	public int getFormulaItemCount()
	{
		return formulaItemCount;
	}

	/**
	 * @return the operationsList
	 */
	public List<String> getOperationsList()
	{
		return operationsList;
	}

	/**
	 * @return the threshold
	 */
	public boolean isThreshold()
	{
		return threshold;
	}

	/**
	 * @param threshold
	 *           the threshold to set
	 */
	@NotifyChange(
	{ "revertDisabled", "saveDisabled" })
	public void setThreshold(final boolean threshold)
	{
		this.threshold = threshold;
		enableButtons();
	}

	/**
	 * @return the successMessage
	 */
	public String getSuccessMessage()
	{
		return successMessage;
	}

	/**
	 * @return the errorMessage
	 */
	public String getErrorMessage()
	{
		return errorMessage;
	}

	/**
	 * @return the statusList
	 */
	public List<Object> getStatusList()
	{
		return statusList;
	}

	/**
	 * @param statusList
	 *           the statusList to set
	 */
	public void setStatusList(final List<Object> statusList)
	{
		this.statusList = statusList;
	}

	/**
	 * @return the revertDisabled
	 */
	public boolean isRevertDisabled()
	{
		return revertDisabled;
	}

	/**
	 * @param revertDisabled
	 *           the revertDisabled to set
	 */
	public void setRevertDisabled(final boolean revertDisabled)
	{
		this.revertDisabled = revertDisabled;
	}

	/**
	 * @return the saveDisabled
	 */
	public boolean isSaveDisabled()
	{
		return saveDisabled;
	}

	/**
	 * @param saveDisabled
	 *           the saveDisabled to set
	 */
	public void setSaveDisabled(final boolean saveDisabled)
	{
		this.saveDisabled = saveDisabled;
	}

	/**
	 * @return the confirmMessage
	 */
	public String getConfirmMessage()
	{
		return confirmMessage;
	}

	/**
	 * @return the confirmButtonLabel
	 */
	public String getConfirmButtonLabel()
	{
		return confirmButtonLabel;
	}

	/**
	 * @return the save
	 */
	public boolean isSave()
	{
		return saveState;
	}

	/**
	 * @param save
	 *           the save to set
	 */
	public void setSave(final boolean save)
	{
		this.saveState = save;
	}

	/**
	 * @return the atsName
	 */
	public String getAtsName()
	{
		return atsName;
	}

	/**
	 * @param atsName
	 *           the atsName to set
	 */
	@NotifyChange(
	{ "revertDisabled", "saveDisabled" })
	public void setAtsName(final String atsName)
	{
		this.atsName = atsName;
		enableButtons();
	}

	/**
	 * @return the atsDescription
	 */
	public String getAtsDescription()
	{
		return atsDescription;
	}

	/**
	 * @param atsDescription
	 *           the atsDescription to set
	 */
	@NotifyChange(
	{ "revertDisabled", "saveDisabled" })
	public void setAtsDescription(final String atsDescription)
	{
		this.atsDescription = atsDescription;
		enableButtons();
	}

	public boolean isUpdate()
	{
		return update;
	}

}
