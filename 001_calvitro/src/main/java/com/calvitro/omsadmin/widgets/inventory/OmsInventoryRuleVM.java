/*
 * Backs an inventory rule editor: the form collects an order-line previous and current status, an
 * inventory status, a change value of "1" or "-1" and an update strategy, and save builds a
 * RuleShort from them and sends it to the rule facade. refresh clears the form and messages,
 * reloads the status choices from the order and inventory facades, and rebuilds the table rows
 * through generateRuleList, which also reloads the strategy choices. Each form setter enables the
 * Save and Clear buttons, and a successful save disables them again. showConfirm and cancel drive
 * a confirmation prompt whose text and button label depend on the save flag.
 */
package com.calvitro.omsadmin.widgets.inventory;

import com.calvitro.oms.domain.exception.HybrisSystemException;
import com.calvitro.oms.domain.inventory.ItemStatus;
import com.calvitro.oms.domain.order.OrderLineQuantityStatus;
import com.calvitro.oms.domain.rule.RuleShort;
import com.calvitro.oms.domain.rule.domain.Rule;
import com.calvitro.oms.domain.rule.enums.RuleParameterKey;
import com.calvitro.omsadmin.widgets.AbstractOmsAdminVM;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.Init;
import org.zkoss.bind.annotation.NotifyChange;

/**
 * OMS Inventory Rule Module view model.
 */
public class OmsInventoryRuleVM extends AbstractOmsAdminVM
{

	/**
	 * Label keys: showConfirm looks up the two public confirm keys, and save uses the two private
	 * ones.
	 */
	public static final String CONFIRM_SAVE_MESSAGE = "message.confirm.save";
	public static final String CONFIRM_REVERT_MESSAGE = "message.confirm.revert";
	private static final String RULE_CREATION_SUCCESS = "message.rulecreation.success";
	private static final String INCORRECT_ITEM_SELECTED = "message.itemselection.failure";

	private String inventoryChange;
	private List<String> listOfInventoryChangeValue;
	private List<String> listOfUpdateStratgies;
	/**
	 * Collects each RuleShort built by save; it is added before the create call, so rules the
	 * facade rejects are in it too.
	 */
	private final List<RuleShort> listOfInventoryRule = new ArrayList<>();
	private List<ItemStatus> listOfInventoryStatus;
	private List<OrderLineQuantityStatus> listOfOrderLineQuantityStatus;
	/**
	 * Table rows, rebuilt from scratch by generateRuleList on each call.
	 */
	private List<InventoryRuleHelper> ruleList;
	private String selectedInventoryChangeValue;
	private String updateStrategy; 
	private ItemStatus selectedInventoryStatus;
	private OrderLineQuantityStatus selectedOLQCurrentStatus;
	private OrderLineQuantityStatus selectedOLQPreviousStatus;
	private String successMessage = StringUtils.EMPTY;
	private String errorMessage = StringUtils.EMPTY;
	/**
	 * Both buttons start disabled and become enabled only after a form setter or cancel runs.
	 */
	private boolean saveDisabled = true;
	private boolean clearDisabled = true;
	private String confirmMessage = null;
	/**
	 * Default label until showConfirm replaces it with a localized one.
	 */
	private String confirmButtonLabel = "Save";
	private boolean saveState = false;

	/**
	 * Initializes view model and loads the configured data.
	 *
	 */
	@Init
	public void init()
	{
		// refresh makes facade calls without its own catch, so a load failure at startup ends up
		// here and is shown in errorMessage.
		try{
			refresh();
	
		}
		catch (final HybrisSystemException exception)
		{
			successMessage = StringUtils.EMPTY;
			errorMessage = getExceptionLocalizationUtil().getLocalizedMessage(exception);
		}

	}

	/**
	 * Refresh view model data.
	 */
	@Command
	@NotifyChange(
	{ "ruleList", "selectedOLQPreviousStatus", "selectedOLQCurrentStatus", "selectedInventoryStatus",
			"selectedInventoryChangeValue", "updateStrategy", "errorMessage", "successMessage", "listOfInventoryStatus",
			"listOfOrderLineQuantityStatus" })
	public void refresh()
	{
		// The form is cleared first, so no selection survives a reload and isCorrectRule fails
		// until the user picks again.
		resetForm();
		listOfOrderLineQuantityStatus = getOrderFacade().findAllOrderLineQuantityStatuses();
		listOfInventoryStatus = getInventoryFacade().findAllItemStatuses();
		// The change choices are always the two strings "1" and "-1", rebuilt as a new list on
		// each refresh.
		listOfInventoryChangeValue = new ArrayList<>();
		listOfInventoryChangeValue.add("1");
		listOfInventoryChangeValue.add("-1");
		generateRuleList();
	}


	/**
	 * Creates an inventory rule from the selected values.
	 */
	@Command
	@NotifyChange(
	{ "ruleList", "selectedOLQPreviousStatus", "selectedOLQCurrentStatus", "selectedInventoryStatus",
			"selectedInventoryChangeValue", "errorMessage", "successMessage", "confirmMessage", "updateStrategy", "saveDisabled",
			"clearDisabled", "listOfInventoryStatus", "listOfOrderLineQuantityStatus" })
	public void save()
	{
		// If any field is missing or blank, save sets the item-selection label as the error and
		// leaves the form as it is.
		if (isCorrectRule())
		{
			// For example, previous status A, current status B, inventory status C, change "-1"
			// and strategy S give a RuleShort with olqFrom A, olqTo B, inventoryStatus C, change
			// "-1" and updateStrategy S; the status fields take the status codes, not the objects.
			final RuleShort inventoryRule = new RuleShort();
			inventoryRule.setChange(selectedInventoryChangeValue);
			inventoryRule.setInventoryStatus(selectedInventoryStatus.getStatusCode());
			inventoryRule.setOlqFromStatus(selectedOLQPreviousStatus.getStatusCode());
			inventoryRule.setOlqToStatus(selectedOLQCurrentStatus.getStatusCode());
			inventoryRule.setUpdateStrategy(updateStrategy);
			listOfInventoryRule.add(inventoryRule);
			try
			{
				// The table and form are reloaded, the success label set and the buttons disabled
				// only after the facade accepts the rule; successMessage is set after refresh and
				// resetForm because both clear the messages.
				getRuleFacade().createRule(inventoryRule);
				refresh();
				generateRuleList();
				resetForm();
				errorMessage = StringUtils.EMPTY;
				successMessage = getWidgetInstanceManager().getLabel(RULE_CREATION_SUCCESS);
				disableButtons();
			}
			catch (final HybrisSystemException exception)
			{
				// On a facade error the selections stay in the form and the buttons keep their
				// state.
				errorMessage =getExceptionLocalizationUtil().getLocalizedMessage(exception);
				successMessage = StringUtils.EMPTY;
				confirmMessage = null;
			}
			// The confirmation prompt is closed after every valid save attempt, whether the facade
			// call succeeded or threw.
			confirmMessage = null;
		}
		else
		{
			errorMessage = getWidgetInstanceManager().getLabel(INCORRECT_ITEM_SELECTED);
			successMessage = StringUtils.EMPTY;
			confirmMessage = null;
		}
	}

	@NotifyChange(
	{ "errorMessage", "successMessage", "listOfRuleShorts" })
	private void generateRuleList()
	{
		// Both lists are new on each call; the strategy lookup sits outside the try, so if it
		// throws, the exception goes to the caller and errorMessage is not set.
		ruleList = new ArrayList<>();
		listOfUpdateStratgies =  new ArrayList<>();
		listOfUpdateStratgies.addAll(getRuleFacade().findAllInventoryUpdateStrategies());
		try 
		{
			final List<Rule> ruleList = getRuleFacade().findAllRules();
			// Only the first action and the first condition of each rule are read.
			for (final Rule rule : ruleList)
			{

				final InventoryRuleHelper ruleRow = new InventoryRuleHelper();

				ruleRow.setRuleId(rule.getRuleId());
				// The change column shows the increment value parameter when it is present, and
				// otherwise the value of the positive parameter.
				ruleRow.setChange(
						rule.getRuleActions().get(0).getParam(RuleParameterKey.ACTION_INVENTORY_INCREMENT_VALUE) != null ?
								rule.getRuleActions().get(0).getParam(RuleParameterKey.ACTION_INVENTORY_INCREMENT_VALUE).getValue() :
									rule.getRuleActions().get(0).getParam(RuleParameterKey.ACTION_INVENTORY_POSITIVE).getValue());
				ruleRow.setInventoryStatus(rule.getRuleActions().get(0).getParam(RuleParameterKey.ACTION_INVENTORY_STATUS).getValue());
				// A missing previous status, current status or strategy shows as an empty string;
				// the inventory status parameter has no such fallback.
				ruleRow.setOlqFromStatus(rule.getRuleConditions().get(0).getParam(RuleParameterKey.CONDITION_ORDERLINE_PREVIOUS_STATUS) == null ? "" : rule.getRuleConditions().get(0).getParam(RuleParameterKey.CONDITION_ORDERLINE_PREVIOUS_STATUS).getValue());
				ruleRow.setOlqToStatus(rule.getRuleConditions().get(0).getParam(RuleParameterKey.CONDITION_ORDERLINE_CURRENT_STATUS) == null ? "" : rule.getRuleConditions().get(0).getParam(RuleParameterKey.CONDITION_ORDERLINE_CURRENT_STATUS).getValue());
				ruleRow.setUpdateStrategy(rule.getRuleActions().get(0).getParam(RuleParameterKey.ACTION_INVENTORY_STRATEGY)==null? "" :rule.getRuleActions().get(0).getParam(RuleParameterKey.ACTION_INVENTORY_STRATEGY).getValue());
				// this.ruleList is the field of table rows; the local ruleList above holds the
				// facade's rules.
				this.ruleList.add(ruleRow);
			}
		}
		catch (final HybrisSystemException exception)
		{
			errorMessage = getExceptionLocalizationUtil().getLocalizedMessage(exception);
			successMessage = StringUtils.EMPTY;
		}

	}

	private boolean isCorrectRule()
	{
		boolean isCorrectRule = true;
		// Valid only when all four selections are non-null and the change value, the strategy and
		// the three status codes are non-blank; a change value of " " fails the blank check.
		if (selectedInventoryStatus == null || selectedOLQPreviousStatus == null || selectedOLQCurrentStatus == null || updateStrategy == null)
		{
			isCorrectRule = false;
		}
		else
		{
			if (StringUtils.isBlank(selectedInventoryChangeValue) || StringUtils.isBlank(selectedInventoryStatus.getStatusCode())
					|| StringUtils.isBlank(selectedOLQPreviousStatus.getStatusCode()) || StringUtils.isBlank(selectedOLQCurrentStatus.getStatusCode()) || StringUtils.isBlank(updateStrategy))
			{
				isCorrectRule = false;
			}
		}
		return isCorrectRule;
	}

	private void resetForm()
	{
		// Clears every selection and both messages, and leaves the button states and the
		// confirmation prompt as they are.
		selectedOLQPreviousStatus = null;
		selectedOLQCurrentStatus = null;
		selectedInventoryStatus = null;
		selectedInventoryChangeValue = null;
		updateStrategy = null;
		emptyMessages();
	}

	
	
	
	/**
	 * Shows confirmation dialogue.
	 *
	 * @param saveState
	 *           - saveState of button
	 */
	@Command
	@NotifyChange(
			{"confirmMessage", "confirmButtonLabel"})
	public void showConfirm(@BindingParam("save")
	final Boolean saveState)
	{
		// The save parameter is unboxed here, so it must be non-null; true selects the save prompt
		// and label, false the revert ones.
		this.saveState = saveState;
		if (this.saveState)
		{
			confirmMessage = getWidgetInstanceManager().getLabel(OmsInventoryRuleVM.CONFIRM_SAVE_MESSAGE);
			confirmButtonLabel = getWidgetInstanceManager().getLabel("button.save");
		}
		else
		{
			confirmMessage = getWidgetInstanceManager().getLabel(OmsInventoryRuleVM.CONFIRM_REVERT_MESSAGE);
			confirmButtonLabel = getWidgetInstanceManager().getLabel("button.revert");
		}
	}
	
	/**
	 * Empty Error and Success messages.
	 *
	 */
	@Command
	@NotifyChange(
			{"errorMessage", "successMessage"})
	public void emptyMessages()
	{
		errorMessage = StringUtils.EMPTY;
		successMessage = StringUtils.EMPTY;
	}
	
	/**
	 * Clean previous confirm message.
	 *
	 */
	@Command
	@NotifyChange(
	{ "confirmMessage", "saveDisabled", "clearDisabled" })
	public void cancel()
	{
		// Closing the prompt also enables Save and Clear, even if no selection was made.
		confirmMessage = null;
		enableButtons();
	}

	/**
	 * Clear the entered rule data and refresh the form.
	 */
	@Command
	@NotifyChange(
	{ "ruleList", "selectedOLQPreviousStatus", "selectedOLQCurrentStatus", "selectedInventoryStatus",
			"selectedInventoryChangeValue", "errorMessage", "successMessage", "confirmMessage", "updateStrategy", "saveDisabled",
			"clearDisabled", "listOfInventoryStatus", "listOfOrderLineQuantityStatus" })
	public void clear()
	{
		try
		{
			// The prompt is closed before refresh, so it is closed even if the reload throws; the
			// button states do not change.
			confirmMessage = null;
			refresh();
		}
		catch (final HybrisSystemException exception)
		{
			successMessage = StringUtils.EMPTY;
			errorMessage = getExceptionLocalizationUtil().getLocalizedMessage(exception);
		}
	}	
	
	private void disableButtons(){
		
		this.saveDisabled = true;
		this.clearDisabled = true;
	}
	
	
	private void enableButtons(){
		
		this.saveDisabled = false;
		this.clearDisabled = false;
	}
	
	
	public String getErrorMessage(){
		
		return errorMessage;
	}


	public String getInventoryChange()
	{
		return inventoryChange;
	}


	public void setInventoryChange(final String inventoryChange)
	{
		this.inventoryChange = inventoryChange;
	}


	public List<String> getListOfInventoryChangeValue()
	{
		return listOfInventoryChangeValue;
	}


	public List<ItemStatus> getListOfInventoryStatus()
	{
		return listOfInventoryStatus;
	}


	public List<OrderLineQuantityStatus> getListOfOrderLineQuantityStatus()
	{
		return listOfOrderLineQuantityStatus;
	}
	
	
	public List<InventoryRuleHelper> getRuleList() {
		return ruleList;
	}


	public String getSelectedInventoryChangeValue()
	{
		return selectedInventoryChangeValue;
	}


	@NotifyChange(
			{"confirmMessage", "saveDisabled", "clearDisabled"})
	public void setSelectedInventoryChangeValue(final String selectedInventoryChangeValue)
	{
		// Each form setter enables both buttons; confirmMessage is listed for notification but is
		// not changed here.
		this.selectedInventoryChangeValue = selectedInventoryChangeValue;
		enableButtons();
	}


	public ItemStatus getSelectedInventoryStatus()
	{
		return selectedInventoryStatus;
	}


	@NotifyChange(
			{"confirmMessage", "saveDisabled", "clearDisabled"})
	public void setSelectedInventoryStatus(final ItemStatus selectedInventoryStatus)
	{
		this.selectedInventoryStatus = selectedInventoryStatus;
		enableButtons();
	}


	public OrderLineQuantityStatus getSelectedOLQCurrentStatus()
	{
		return selectedOLQCurrentStatus;
	}


	@NotifyChange(
			{"confirmMessage", "saveDisabled", "clearDisabled"})
	public void setSelectedOLQCurrentStatus(final OrderLineQuantityStatus selectedOLQCurrentStatus)
	{
		this.selectedOLQCurrentStatus = selectedOLQCurrentStatus;
		enableButtons();
	}


	public OrderLineQuantityStatus getSelectedOLQPreviousStatus()
	{
		return selectedOLQPreviousStatus;
	}


	@NotifyChange(
			{"confirmMessage", "saveDisabled", "clearDisabled"})
	public void setSelectedOLQPreviousStatus(final OrderLineQuantityStatus selectedOLQPreviousStatus)
	{
		this.selectedOLQPreviousStatus = selectedOLQPreviousStatus;
		enableButtons();
	}
	
	public String getSuccessMessage()
	{
		return successMessage;
	}
	

	public boolean isSaveDisabled()
	{
		return saveDisabled;
	}

	public boolean isClearDisabled()
	{
		return clearDisabled;
	}

	public String getConfirmMessage(){
		
		return confirmMessage;
	}
	
	public String getConfirmButtonLabel(){
		
		return confirmButtonLabel;
	}
	
	/**
	 * Returns the flag last set by showConfirm or by the view through setSave.
	 */
	public boolean isSave(){
		
		return saveState;
	}
	
	public void setSave(final boolean saveState){
		
		this.saveState = saveState;
	}


	public String getUpdateStrategy() {
		return updateStrategy;
	}

	@NotifyChange(
			{"confirmMessage", "saveDisabled", "clearDisabled"})
	public void setUpdateStrategy(String updateStrategy) {
		// Like the status setters, choosing a strategy enables both buttons.
		this.updateStrategy = updateStrategy;
		enableButtons();
	}

	public List<String> getListOfUpdateStratgies() {
		return listOfUpdateStratgies;
	}

	public void setListOfUpdateStratgies(List<String> listOfUpdateStratgies) {
		this.listOfUpdateStratgies = listOfUpdateStratgies;
	}
}
