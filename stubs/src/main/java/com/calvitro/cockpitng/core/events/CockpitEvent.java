/*
 * Stand-in for the widget framework (not part of this project): an event published to the widgets through the CockpitEventQueue.
 */
package com.calvitro.cockpitng.core.events;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public interface CockpitEvent
{
	String getName();

	Object getData();

	Object getSource();

	/**
	 * @return the data as a collection: the data itself when it is a collection, else a list holding it (empty for
	 *         null)
	 */
	default Collection<Object> getDataAsCollection()
	{
		final Object data = getData();
		if (data == null)
		{
			return Collections.emptyList();
		}
		if (data instanceof Collection)
		{
			return new ArrayList<>((Collection<?>) data);
		}
		return Collections.singletonList(data);
	}
}
