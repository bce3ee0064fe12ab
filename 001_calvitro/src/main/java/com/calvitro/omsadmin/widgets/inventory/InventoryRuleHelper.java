/*
 * Plain row holder for one inventory rule in the rule table: OmsInventoryRuleVM fills it from a
 * fetched rule's id and from that rule's first condition and first action, all as strings, and the
 * view reads the values back through the getters.
 */
package com.calvitro.omsadmin.widgets.inventory;

/**
 * Class to define inventory rule object.
 */
public class InventoryRuleHelper{

	/**
	 * Fields are transient, so Java serialization skips them; each starts null until the view
	 * model sets it.
	 */
	private transient String ruleId = null;
	private transient String olqFromStatus = null;
	private transient String olqToStatus = null;
	private transient String inventoryStatus = null;
	private transient String change = null;
	private transient String updateStrategy = null;

	public String getRuleId()
	{
		return ruleId;
	}

	public void setRuleId(final String ruleId)
	{
		this.ruleId = ruleId;
	}

	public String getOlqFromStatus()
	{
		return olqFromStatus;
	}
	
	public void setOlqToStatus(String olqToStatus)
	{
		this.olqToStatus = olqToStatus;
	}

	public void setInventoryStatus(String inventoryStatus)
	{
		this.inventoryStatus = inventoryStatus;
	}

	public void setChange(String change)
	{
		this.change = change;
	}

	public void setOlqFromStatus(String olqFromStatus)
	{
		this.olqFromStatus = olqFromStatus;
	}

	public String getOlqToStatus()
	{
		return olqToStatus;
	}

	public String getInventoryStatus()
	{
		return inventoryStatus;
	}

	public String getChange()
	{
		return change;
	}

	public String getUpdateStrategy() {
		return updateStrategy;
	}

	public void setUpdateStrategy(String updateStrategy) {
		this.updateStrategy = updateStrategy;
	}


	
}
