/*
 * Dispatches a delete by id to the DeleteListItemStrategy registered under a type name. An unknown
 * name or a null map entry makes delete do nothing, silently.
 */
package com.calvitro.omsadmin.deletestrategy;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class DeleteActionContext
{

	// Keys are the type names passed to delete, and values are strategies; setDeleteStrategies
	// replaces the whole map.
	private transient Map deleteStrategies = new HashMap();

	public void delete(final String itemId, final String strategyType)
	{
		if (deleteStrategies.containsKey(strategyType))
		{
			final DeleteListItemStrategy deleteStrategy = (DeleteListItemStrategy) deleteStrategies.get(strategyType);
			if (deleteStrategy != null)
			{
				deleteStrategy.deleteItem(itemId);
			}
		}
	}

	public void setDeleteStrategies(final Map deleteStrategies)
	{
		this.deleteStrategies = deleteStrategies;
	}
}
