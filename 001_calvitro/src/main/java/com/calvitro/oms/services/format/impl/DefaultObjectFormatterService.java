package com.calvitro.oms.services.format.impl;

import com.calvitro.cockpitng.services.format.ObjectFormatterService;
import com.calvitro.oms.services.format.strategy.ObjectFormatterStrategy;

import java.util.List;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Default implementation of the {@link ObjectFormatterService} service interface, which contains a list of object
 * formatting strategies, and is responsible for delegating an object to be formatted to relevant strategies for
 * formatting. If no strategy can be found to format the desired object, then the {@link Object#toString()} method will
 * be called on the object being formatted, and the result will be returned.
 */
public class DefaultObjectFormatterService implements ObjectFormatterService
{

	private List<ObjectFormatterStrategy> strategies;

	@Override
	public String format(final Object objectValue)
	{
		// An empty style means "no style", so strategies that check for a blank style apply their
		// own default.
		return format(objectValue, StringUtils.EMPTY);
	}

	@Override
	public String format(final Object objectValue, final String style)
	{
		// Strategies are tried in list order and the first whose canFormat accepts the value wins,
		// so more specific strategies must come before general ones.
		for (final ObjectFormatterStrategy strategy : getStrategies())
		{
			if (strategy.canFormat(objectValue, style))
			{
				return strategy.format(objectValue, style);
			}
		}
		// Fallback when no strategy matches; commons-lang ObjectUtils.toString gives an empty
		// string for null instead of throwing.
		return ObjectUtils.toString(objectValue);
	}

	public List<ObjectFormatterStrategy> getStrategies()
	{
		return strategies;
	}

	public void setStrategies(final List<ObjectFormatterStrategy> strategies)
	{
		this.strategies = strategies;
	}
}
