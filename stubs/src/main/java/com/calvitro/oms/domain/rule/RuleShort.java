/* Replacement for the OMS client library (not part of this project): the short form used to create an inventory rule. */
package com.calvitro.oms.domain.rule;

import java.io.Serializable;


/** One condition (OLQ status from/to) and one action (inventory status, change, strategy). */
public class RuleShort implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String olqFromStatus;
	private String olqToStatus;
	private String inventoryStatus;
	private String change;
	private String updateStrategy;

	public String getOlqFromStatus()
	{
		return olqFromStatus;
	}

	public void setOlqFromStatus(final String olqFromStatus)
	{
		this.olqFromStatus = olqFromStatus;
	}

	public String getOlqToStatus()
	{
		return olqToStatus;
	}

	public void setOlqToStatus(final String olqToStatus)
	{
		this.olqToStatus = olqToStatus;
	}

	public String getInventoryStatus()
	{
		return inventoryStatus;
	}

	public void setInventoryStatus(final String inventoryStatus)
	{
		this.inventoryStatus = inventoryStatus;
	}

	public String getChange()
	{
		return change;
	}

	public void setChange(final String change)
	{
		this.change = change;
	}

	public String getUpdateStrategy()
	{
		return updateStrategy;
	}

	public void setUpdateStrategy(final String updateStrategy)
	{
		this.updateStrategy = updateStrategy;
	}
}
