/* Stand-in for the widget framework (not part of this project): the plain configuration context. */
package com.calvitro.cockpitng.core.config.impl;

import com.calvitro.cockpitng.core.config.ConfigContext;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Attributes kept in insertion order; a null value removes the attribute.
 */
public class DefaultConfigContext implements ConfigContext
{
	private final Map<String, Object> attributes = new LinkedHashMap<>();

	public DefaultConfigContext()
	{
	}

	public DefaultConfigContext(final String component)
	{
		setComponent(component);
	}

	public DefaultConfigContext(final String component, final String type)
	{
		setComponent(component);
		setType(type);
	}

	public void addAttribute(final String name, final Object value)
	{
		if (value == null)
		{
			attributes.remove(name);
		}
		else
		{
			attributes.put(name, value);
		}
	}

	public void setComponent(final String component)
	{
		addAttribute(COMPONENT, component);
	}

	public void setType(final String type)
	{
		addAttribute(TYPE, type);
	}

	@Override
	public Object getAttribute(final String name)
	{
		return attributes.get(name);
	}

	@Override
	public Set<String> getAttributeNames()
	{
		return new LinkedHashSet<>(attributes.keySet());
	}

	@Override
	public String toString()
	{
		return attributes.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining(","));
	}
}
