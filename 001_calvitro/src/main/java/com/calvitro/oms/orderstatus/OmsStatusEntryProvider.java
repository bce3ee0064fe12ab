package com.calvitro.oms.orderstatus;

import java.util.List;

/**
 * Strategy interface for providing the list of possible status values for certain oms entities.
 * 
 */
public interface OmsStatusEntryProvider
{
	/**
	 * Returns the list of possible status values for the given code.
	 */
	public List<Object> getStatusEntries(String code);
}
