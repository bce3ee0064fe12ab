/*
 * Stand-in for the widget framework (not part of this project): the settings of a widget instance.
 */
package com.calvitro.cockpitng.core.util.impl;

import java.util.HashMap;
import java.util.Map;

/**
 * Widget settings by name. The values come typed from the application layout (String, Boolean, Integer, ...); the
 * typed getters also read values written as text. An absent setting reads as null, false or 0.
 */
public class TypedSettingsMap extends HashMap<String, Object>
{
	private static final long serialVersionUID = 1L;

	public TypedSettingsMap()
	{
		super();
	}

	public TypedSettingsMap(final Map<String, ?> settings)
	{
		super(settings);
	}

	public String getString(final String key)
	{
		final Object value = get(key);
		return value == null ? null : String.valueOf(value);
	}

	public boolean getBoolean(final String key)
	{
		final Object value = get(key);
		return value instanceof Boolean ? (Boolean) value : value != null && Boolean.parseBoolean(value.toString().trim());
	}

	public int getInt(final String key)
	{
		final Object value = get(key);
		if (value instanceof Number)
		{
			return ((Number) value).intValue();
		}
		return value == null || value.toString().trim().isEmpty() ? 0 : Integer.parseInt(value.toString().trim());
	}
}
