/*
 * Routes DTO loading through two injected maps: a context-to-class map that decides which classes
 * are accepted and resolves context strings, and a class-to-strategy map that receives the id and
 * load calls. Both maps must be set before use, and a class without a strategy entry yields null.
 */
package com.calvitro.cockpitng.dataaccess.dto.impl;

import com.calvitro.cockpitng.dataaccess.dto.ContextAwareDtoLoadStrategy;
import com.calvitro.cockpitng.dataaccess.dto.DtoLoadStrategy;

import java.util.Map;

public class DefaultContextAwareDtoLoadStrategy implements ContextAwareDtoLoadStrategy
{

	private Map<String, Class<?>> dtoContextMap;
	private Map<Class<?>, DtoLoadStrategy> dtoLoadStrategyMap;

	@Override
	public <T> boolean canLoad(final Class<T> dtoClass)
	{
		// Only classes listed as values of the context map are accepted, even if the strategy map
		// has an entry for them.
		return getDtoContextMap().containsValue(dtoClass);
	}

	@Override
	public <T> String getId(final T dto)
	{
		String id = null;
		// Looked up by the exact runtime class, so a subclass instance gets a null id.
		final DtoLoadStrategy strategy = getDtoLoadStrategyMap().get(dto.getClass());
		if (strategy != null)
		{
			id = strategy.getId(dto);
		}
		return id;
	}

	@Override
	public <T> T load(final String id, final Class<T> dtoClass)
	{
		T returnValue = null;
		if (dtoClass != null)
		{
			final DtoLoadStrategy strategy = getDtoLoadStrategyMap().get(dtoClass);
			if (strategy != null)
			{
				returnValue = strategy.load(id, dtoClass);
			}
		}
		return returnValue;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> Class<T> getClassForContext(final String context)
	{
		return (Class<T>) dtoContextMap.get(context);
	}

	public Map<String, Class<?>> getDtoContextMap()
	{
		return dtoContextMap;
	}

	public void setDtoContextMap(final Map<String, Class<?>> dtoContextMap)
	{
		this.dtoContextMap = dtoContextMap;
	}

	public Map<Class<?>, DtoLoadStrategy> getDtoLoadStrategyMap()
	{
		return dtoLoadStrategyMap;
	}

	public void setDtoLoadStrategyMap(final Map<Class<?>, DtoLoadStrategy> dtoLoadStrategyMap)
	{
		this.dtoLoadStrategyMap = dtoLoadStrategyMap;
	}

}
