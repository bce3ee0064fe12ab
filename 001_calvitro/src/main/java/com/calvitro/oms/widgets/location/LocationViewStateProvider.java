/*
 * Picks the editor view state for a Location: "rel-threshold" when it uses a percentage threshold,
 * "abs-threshold" otherwise, and "default" when no object is present; the current view state is
 * not used.
 */
package com.calvitro.oms.widgets.location;

import com.calvitro.cockpitng.widgets.common.beaneditor.ObjectState;
import com.calvitro.cockpitng.widgets.common.beaneditor.ViewStateProvider;
import com.calvitro.oms.domain.inventory.Location;

public class LocationViewStateProvider implements ViewStateProvider<Location>
{
	private static final String ABSOLUTE_THRESHOLD = "abs-threshold";
	private static final String RELATIVE_THRESHOLD = "rel-threshold";

	@Override
	public String computeViewState(final ObjectState<Location> objectState, final String currentViewState)
	{
		final Location location = objectState.getObject();

		if (location != null)
		{
			return (location.getUsePercentageThreshold()) ? RELATIVE_THRESHOLD : ABSOLUTE_THRESHOLD;
		}
		return "default";
	}
}
