/* Stand-in for the widget framework (not part of this project): a list of strategies, of which the first that can handle the data is chosen. */
package com.calvitro.cockpitng.dataaccess.facades.common.impl;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractStrategyRegistry<S, D>
{
	private List<S> strategies = new ArrayList<>();

	public abstract boolean canHandle(S strategy, D data);

	/**
	 * @return the first strategy that can handle the data, or null
	 */
	public S getStrategy(final D data)
	{
		for (final S strategy : strategies)
		{
			if (canHandle(strategy, data))
			{
				return strategy;
			}
		}
		return null;
	}

	public List<S> getStrategies()
	{
		return strategies;
	}

	public void setStrategies(final List<S> strategies)
	{
		this.strategies = strategies;
	}
}
