/*
 * Picks a load strategy for a DTO class by asking each registered context-aware strategy in turn,
 * in the map's own iteration order. The map keys are never read.
 */
package com.calvitro.cockpitng.dataaccess.dto.impl;

import com.calvitro.cockpitng.dataaccess.dto.ContextAwareDtoLoadStrategy;
import com.calvitro.cockpitng.dataaccess.dto.DtoLoadStrategyRegistry;

import java.util.Map;

import org.apache.commons.collections.MapUtils;

public class DefaultDtoLoadStrategyRegistry implements DtoLoadStrategyRegistry
{

	private Map<String, ContextAwareDtoLoadStrategy> dtoLoadStrategyMap;

	@Override
	public <T> ContextAwareDtoLoadStrategy getDtoLoadStrategy(final Class<T> type)
	{

		// A null or empty map, or no accepting strategy, gives null.
		if (MapUtils.isNotEmpty(getDtoLoadStrategyMap()))
		{
			for (final ContextAwareDtoLoadStrategy loadStrategy : getDtoLoadStrategyMap().values())
			{
				if (loadStrategy.canLoad(type))
				{
					// First match wins, so when two strategies accept the same class the map order
					// decides.
					return loadStrategy;
				}
			}
		}
		return null;
	}

	public Map<String, ContextAwareDtoLoadStrategy> getDtoLoadStrategyMap()
	{
		return dtoLoadStrategyMap;
	}

	public void setDtoLoadStrategyMap(final Map<String, ContextAwareDtoLoadStrategy> dtoLoadStrategyMap)
	{
		this.dtoLoadStrategyMap = dtoLoadStrategyMap;
	}

}
