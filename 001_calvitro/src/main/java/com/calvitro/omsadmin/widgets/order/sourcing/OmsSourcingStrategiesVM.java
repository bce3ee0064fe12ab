/*
 * Backs a ZK admin widget where an operator orders the sourcing location comparator strategies for
 * one of three sourcing levels. Each level's sequence is stored as a comma-joined tenant
 * preference; it is split into the assigned list, and every known strategy not in it goes to the
 * unassigned list. Drag, drop and insert commands move names between or within the two lists and
 * enable the buttons. showConfirm records whether the pending action is a save or a revert, and
 * save then either writes the joined assigned list back or reloads from the database.
 */
package com.calvitro.omsadmin.widgets.order.sourcing;

import com.calvitro.oms.domain.exception.HybrisSystemException;
import com.calvitro.oms.domain.preference.TenantPreference;
import com.calvitro.omsadmin.widgets.AbstractOmsAdminVM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.Init;
import org.zkoss.bind.annotation.NotifyChange;

/**
 * Oms Sourcing ViewModel
 */
public class OmsSourcingStrategiesVM extends AbstractOmsAdminVM {
	
	/**
	 * Selects which tenant preference key the lists are read from and written to:
	 * sourcinglevel.order, sourcinglevel.orderline or sourcinglevel.orderlinequantity.
	 */
	public enum Level {
		ORDER, ORDERLINE, ORDERLINEQUANTITY
	}
	
	/**
	 * Label keys resolved through the widget instance manager, not literal text.
	 */
	public static final String UNASSIGNED_EMPTY_ERROR = "message.failure.unassignedempty";
	public static final String CONFIRM_SAVE_MESSAGE = "message.confirm.save";
	public static final String CONFIRM_REVERT_MESSAGE = "message.confirm.revert";

	/**
	 * Both the stored format and the parser use this separator, so names containing a comma cannot
	 * be round-tripped.
	 */
	private static final String COMMA_SEPARATOR = ",";
	private String errorMessage = "";
	/**
	 * Set by the binder through setCurrentLevel before changeLevel or save runs; refresh resets it
	 * to ORDER.
	 */
	private Level currentLevel;
	private List<Level> levels;
	/**
	 * The two lists are disjoint after a load: unassigned is all strategies minus the assigned
	 * ones.
	 */
	private List<String> unAssignedStrategiesList;
	private List<String> assignedStrategiesList;
	private String successMessage = "";
	/**
	 * Both buttons start disabled and are enabled only by an edit or a cancel; loads and
	 * successful saves disable them again.
	 */
	private boolean saveDisabled = true;
	private boolean revertDisabled = true;
	/**
	 * Null means no confirmation prompt is shown; showConfirm fills it and save or cancel clears
	 * it.
	 */
	private String confirmMessage = null;
	private String confirmButtonLabel = "Save";
	/**
	 * Chooses save's branch: true writes the preference, false reloads and so discards edits.
	 */
	private boolean isSave = false;
	
    @Init
    public void init() {
        refresh();
    }
    
    /*
     * Refresh Sourcing Location Comparators in UnAssigned List And Assigned List 
     * from Database
     */
    private void refresh(){
    	// A full reload always returns to the ORDER level with nothing pending, so the buttons and
    	// prompt are reset first.
    	disableButtons();
    	this.unAssignedStrategiesList = new ArrayList<String>();
    	this.assignedStrategiesList = new ArrayList<String>();
    	this.currentLevel = Level.ORDER;
    	this.confirmMessage = null;
    	levels = new ArrayList<Level>(Arrays.asList(Level.values()));
    	try {
    		// Only the ORDER preference is read here, matching currentLevel being reset to ORDER
    		// above.
    		TenantPreference sourcingStrategySequencePreference = getPreferenceFacade().getTenantPreferenceByKey("sourcinglevel.order");
    		List<String> sourcingStrategiesSequence = generateStrategiesSequenceList(sourcingStrategySequencePreference.getValue());
    		assignedStrategiesList.addAll(sourcingStrategiesSequence);
    		unAssignedStrategiesList.addAll(getAllSourcingStrategies());
			// Example: preference "A,C" and all strategies [A, B, C] give assigned [A, C] and
			// unassigned [B].
			unAssignedStrategiesList.removeAll(assignedStrategiesList);
		} catch (HybrisSystemException exception) {
			this.successMessage = "";
			// Unlike changeLevel and save, this path shows a localized message rather than the raw
			// exception text.
			this.errorMessage = getExceptionLocalizationUtil().getLocalizedMessage(exception);
		}
    }
    
    /*
     * Retrieves all Sourcing Location Comparator Strategies in the Database.
     */
	private List<String> getAllSourcingStrategies() {
		return new ArrayList<>(getPreferenceInternalFacade().findAllSourcingLocationComparators());
	}
	
    /*
     * Change Between different levels Order/OrderLine/OrderLineQuantity
     * Retrieves The configured Sequence of the selected Level
     */
    @Command
    @NotifyChange({"unAssignedStrategiesList","assignedStrategiesList","errorMessage","successMessage", "confirmMessage", "saveDisabled", "revertDisabled"})
    public void changeLevel(){
    	// Clearing messages and disabling buttons first means a level switch discards unsaved
    	// edits without prompting.
    	emptyMessages();
    	disableButtons();
    	try {
	    	// Each case differs only in the preference key; the lists are rebuilt in place by
	    	// refreshStrategyList.
	    	switch (currentLevel) {
			case ORDER:
				TenantPreference sourcingStrategySequencepreference = getPreferenceFacade().getTenantPreferenceByKey("sourcinglevel.order");
				List<String> sourcingStrategiesSequence = generateStrategiesSequenceList(sourcingStrategySequencepreference.getValue());
				refreshStrategyList(sourcingStrategiesSequence);
				break;
	
			case ORDERLINE:
				sourcingStrategySequencepreference = getPreferenceFacade().getTenantPreferenceByKey("sourcinglevel.orderline");
				sourcingStrategiesSequence = generateStrategiesSequenceList(sourcingStrategySequencepreference.getValue());
				refreshStrategyList(sourcingStrategiesSequence);
				break;
			
			case ORDERLINEQUANTITY:
				sourcingStrategySequencepreference = getPreferenceFacade().getTenantPreferenceByKey("sourcinglevel.orderlinequantity");
				sourcingStrategiesSequence = generateStrategiesSequenceList(sourcingStrategySequencepreference.getValue());
				refreshStrategyList(sourcingStrategiesSequence);
				break;
				
			default:
				break;
	    	}
    	} catch (HybrisSystemException exception) {
    		this.successMessage = "";
			this.errorMessage = exception.getMessage();
    	}
    }
    
    /*
     * Drag and Drop from the Assigned List to the Unassigned List
     */
    @Command
    @NotifyChange({"unAssignedStrategiesList","assignedStrategiesList", "successMessage","errorMessage", "saveDisabled", "revertDisabled"})
	public void dropToUnAssignedStrategiesList(@BindingParam("item") String item) {
		if (item != null) {
			// Refuses to move the last assigned strategy, so the assigned list never drops below
			// one entry through this command.
			if(assignedStrategiesList.size()>1){
				// Removing first and re-adding moves an existing entry to the end instead of
				// duplicating it.
				if (unAssignedStrategiesList.contains(item)) {
					unAssignedStrategiesList.remove(item);
				}
				unAssignedStrategiesList.add(item);
				assignedStrategiesList.remove(item);
				emptyMessages();
			} else{
				this.successMessage = "";
				this.errorMessage = getWidgetInstanceManager().getLabel(UNASSIGNED_EMPTY_ERROR); 
			}
			// Runs in both branches, so even a refused drop enables Save and Revert.
			enableButtons();
		}
    }
    
    /*
     * Drag and Drop from the Unassigned List to the Assigned List
     */
    @Command
    @NotifyChange({"unAssignedStrategiesList","assignedStrategiesList", "successMessage","errorMessage", "saveDisabled", "revertDisabled"})
	public void dropToAssignedStrategiesList(@BindingParam("item") String item) {
		if (item != null) {
			// Same move-to-end rule as the unassigned drop; there is no minimum for the unassigned
			// list.
			if (assignedStrategiesList.contains(item)) {
				assignedStrategiesList.remove(item);
			}
			emptyMessages();
			assignedStrategiesList.add(item);
			unAssignedStrategiesList.remove(item);
			enableButtons();
		}
    }

    /*
     * Insert item From Assigned List to UnAssigned List based on Base
     */
    @Command
    @NotifyChange({"unAssignedStrategiesList","assignedStrategiesList", "saveDisabled", "revertDisabled"})
	public void insertToUnAssignedStrategiesList(@BindingParam("base") String base, @BindingParam("item") String item) {
		// Moving across lists: item is inserted at base's position, pushing base one place down.
		if (item != null && base != null && unAssignedStrategiesList.contains(base) && assignedStrategiesList.contains(item)) {
			unAssignedStrategiesList.add(unAssignedStrategiesList.indexOf(base),item);
			assignedStrategiesList.remove(item);
		}
		// Reordering within the unassigned list: base and item trade places, e.g. [A, B, C] with
		// base A and item C becomes [C, B, A].
		if (item != null && base != null && unAssignedStrategiesList.contains(base) && !assignedStrategiesList.contains(item)) {
		    Collections.swap(unAssignedStrategiesList, unAssignedStrategiesList.indexOf(base), unAssignedStrategiesList.indexOf(item));
		}
		enableButtons();
	}
    
    /*
     * Insert item From UnAssigned List to Assigned List based on Base
     */
    @Command
    @NotifyChange({"unAssignedStrategiesList","assignedStrategiesList", "saveDisabled", "revertDisabled"})
    public void insertToAssignedStrategiesList(@BindingParam("base") String base, @BindingParam("item") String item) {
		// Mirror of the unassigned insert: item is placed at base's index in the assigned list and
		// leaves the unassigned list.
		if (item != null && base != null && assignedStrategiesList.contains(base) && unAssignedStrategiesList.contains(item)) {
			assignedStrategiesList.add(assignedStrategiesList.indexOf(base),item);
			unAssignedStrategiesList.remove(item);
		}
		// Within-list reorder of assigned entries by swapping the positions of base and item.
		if (item != null && base != null && assignedStrategiesList.contains(base) && !unAssignedStrategiesList.contains(item)) {
		    Collections.swap(assignedStrategiesList, assignedStrategiesList.indexOf(base),
		    		assignedStrategiesList.indexOf(item));
		}
		enableButtons();
	}
    
    @Command
    @NotifyChange({"errorMessage","successMessage", "confirmMessage"
    			, "saveDisabled", "revertDisabled", "unAssignedStrategiesList","assignedStrategiesList"
    			, "currentLevel"})
    public void save(){
    	// isSave comes from the last showConfirm call, so the confirm dialog's single button
    	// serves both save and revert.
    	if(isSave){
	    	StringBuilder strategiesSequenceString = new StringBuilder();
	    	TenantPreference sourcingLevelSequencepreference = new TenantPreference();
	    	// Joins without a trailing separator: [A, B, C] becomes "A,B,C", the form
	    	// generateStrategiesSequenceList splits.
	    	for(int i=0; i<assignedStrategiesList.size();i++){
	    		strategiesSequenceString.append(assignedStrategiesList.get(i));
	    		if(i<assignedStrategiesList.size()-1){
	    			strategiesSequenceString.append(COMMA_SEPARATOR);
	    		}
	    	}
	    	// The existing preference is fetched so that only its value changes before the update.
	    	switch (currentLevel) {
			case ORDER:
				sourcingLevelSequencepreference = getPreferenceFacade().getTenantPreferenceByKey("sourcinglevel.order");
				break;
			case ORDERLINE:
				sourcingLevelSequencepreference = getPreferenceFacade().getTenantPreferenceByKey("sourcinglevel.orderline");
				break;
			case ORDERLINEQUANTITY:
				sourcingLevelSequencepreference = getPreferenceFacade().getTenantPreferenceByKey("sourcinglevel.orderlinequantity");
				break;
			default:
	    	}
	    	sourcingLevelSequencepreference.setValue(strategiesSequenceString.toString());
	    	try {
	    		getPreferenceFacade().updateTenantPreference(sourcingLevelSequencepreference);
	    		// Reloading after the update switches the view back to ORDER even if another level
	    		// was saved, which is why currentLevel is notified.
	    		refresh();
	    		this.successMessage = getWidgetInstanceManager().getLabel("message.strategyupdate.success");
	    		this.errorMessage = "";
	    		disableButtons();
	    		// Messages are set after refresh, so its reload cannot clear the success text.
	    		confirmMessage = null;
	    	} catch(HybrisSystemException exception){
	    		this.successMessage = "";
				this.errorMessage = exception.getMessage();
	    	}
    	} else {
    		// Revert path: discards edits by reloading the ORDER level from the database.
    		refresh();
    	}
    }
    
    @Command
    @NotifyChange({"confirmMessage", "saveDisabled", "revertDisabled"})
    public void cancel(){
    	// Closing the prompt keeps the edits, so the buttons stay usable.
    	this.confirmMessage = null;
    	enableButtons();
    }
    
    /*
     * Generates List of Strategies from the sourcingStrategySequence.
     */
    protected List<String> generateStrategiesSequenceList(final String sourcingStrategySequence){
    	// A null preference value yields an empty list, so the level shows no assigned strategies.
    	List<String> strategiesSequenceList = new ArrayList<String>();
    	if (sourcingStrategySequence != null) {
    		// String.split drops trailing empty pieces, so "A,B," yields [A, B].
    		List<String> sequences = Arrays.asList(sourcingStrategySequence.split(COMMA_SEPARATOR));
    		for(String strategy : sequences) {
    			try {
    				strategiesSequenceList.add(strategy);
    			} catch (IllegalArgumentException exception) {
    				this.successMessage = "";
    				this.errorMessage = exception.getMessage();
    			}
    		}
    	}
    	
		return strategiesSequenceList;
    }
    
    /*
     * Reset List of Strategies for UnAssigned List and Assigned List
     */
    private void refreshStrategyList(final List<String> sourcingStrategiesSequence) {
		// Lists are cleared and refilled rather than replaced, keeping the same instances the view
		// is bound to.
		emptyMessages();
		assignedStrategiesList.clear();
		assignedStrategiesList.addAll(sourcingStrategiesSequence);
		unAssignedStrategiesList.clear();
		unAssignedStrategiesList.addAll(getAllSourcingStrategies());
		// removeAll drops every occurrence of an assigned name, keeping the lists disjoint.
		unAssignedStrategiesList.removeAll(assignedStrategiesList);
	}
    
    @Command
    @NotifyChange({"confirmMessage", "confirmButtonLabel"})
    public void showConfirm(@BindingParam("save") final Boolean isSave){
    	// Stored for the later save command; the label and button text then match the chosen
    	// action.
    	this.isSave  = isSave;
    	if(isSave){
    		this.confirmMessage = getWidgetInstanceManager().getLabel(CONFIRM_SAVE_MESSAGE);
    		this.confirmButtonLabel = getWidgetInstanceManager().getLabel("button.save");
    	}
    	else{
    		this.confirmMessage = getWidgetInstanceManager().getLabel(CONFIRM_REVERT_MESSAGE);
    		this.confirmButtonLabel = getWidgetInstanceManager().getLabel("button.revert");
    	}
    }
    
    /**
     * Called on load and after a successful save, when no unsaved edits exist.
     */
    private void disableButtons(){
    	this.saveDisabled = true;
    	this.revertDisabled = true;
    }
    
    private void enableButtons(){
    	this.saveDisabled = false;
    	this.revertDisabled = false;
    }
    
	public Level getCurrentLevel() {
		return currentLevel;
	}

	/**
	 * Written by the level selector binding; changeLevel must follow for the lists to match.
	 */
	public void setCurrentLevel(Level currentLevel) {
		this.currentLevel = currentLevel;
	}
	
	/**
	 * Also exposed as a command so the view can dismiss both messages.
	 */
	@Command
    @NotifyChange({"successMessage","errorMessage"})
	public void emptyMessages(){
		this.errorMessage="";
		this.successMessage="";
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public List<Level> getLevels() {
		return levels;
	}

	public void setLevels(List<Level> levels) {
		this.levels = levels;
	}

	public List<String> getUnAssignedStrategiesList() {
		return unAssignedStrategiesList;
	}

	/**
	 * Returns the live list that the commands mutate, not a copy.
	 */
	public List<String> getAssignedStrategiesList() {
		return assignedStrategiesList;
	}

	public String getSuccessMessage() {
		return successMessage;
	}
	public boolean isSaveDisabled() {
		return saveDisabled;
	}

	public boolean isRevertDisabled() {
		return revertDisabled;
	}
	
	public String getConfirmMessage() {
		return confirmMessage;
	}

	public String getConfirmButtonLabel() {
		return confirmButtonLabel;
	}
	
	/**
	 * Lets code outside the confirm flow choose save's branch before invoking it.
	 */
	public void setSave(boolean isSave) {
		this.isSave = isSave;
	}
}
