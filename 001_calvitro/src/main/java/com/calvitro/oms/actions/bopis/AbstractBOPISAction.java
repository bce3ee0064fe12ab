package com.calvitro.oms.actions.bopis;

import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.CockpitAction;

public abstract class AbstractBOPISAction<I,O> implements CockpitAction<I,O>
{
	/**
	 * Checks whether the status is in the comma separated "canPerformStatuses" parameter, or equals the fallback
	 * status if that parameter is not set.
	 */
	protected boolean canPerformStatusesContains(final String olqsStatus, final ActionContext<I> ctx, final String fallbackStatus)
	{
		// Entries are trimmed but compared case-sensitively, so "a, b" matches "b" and not "B"; a
		// null status never matches.
		boolean result = false;
		final Object canPerformStatuses = ctx.getParameter("canPerformStatuses");
		// Any non-String value, including an absent parameter, uses the fallback comparison
		// instead.
		if (canPerformStatuses instanceof String){
			final String[] parts = ((String) canPerformStatuses).split(",");
			for (final String part : parts)
			{
				if(part.trim().equals(olqsStatus)){
					result = true;
					break; // found status in comma separated list
				}
			}
		}
		else 
		{  // use fallback
			result = fallbackStatus != null && fallbackStatus.equals(olqsStatus);
		}
		return result;
	}
	
}
