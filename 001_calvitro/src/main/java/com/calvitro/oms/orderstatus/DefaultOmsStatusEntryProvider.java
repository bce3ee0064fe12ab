package com.calvitro.oms.orderstatus;

import java.util.List;
import java.util.Map;

/**
 * Default implementation of the interface {@link OmsStatusEntryProvider}
 * 
 */
public class DefaultOmsStatusEntryProvider implements OmsStatusEntryProvider
{
	private Map<String, List<Object>> orderStatusEntries;

	@Override
	public List<Object> getStatusEntries(String code)
	{
		// Unknown codes give null, not an empty list, so callers must check.
		return orderStatusEntries.get(code);
	}

	/**
	 * @param orderStatusEntries
	 *           the orderStatusEntries to set
	 */
	public void setOrderStatusEntries(Map<String, List<Object>> orderStatusEntries)
	{
		this.orderStatusEntries = orderStatusEntries;
	}

}
