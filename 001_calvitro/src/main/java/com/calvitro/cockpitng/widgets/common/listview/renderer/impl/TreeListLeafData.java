package com.calvitro.cockpitng.widgets.common.listview.renderer.impl;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * This class represents data displayed as single list of inner {@link org.zkoss.zul.TreeRow}
 * 
 */
public class TreeListLeafData
{
	private final String configurationContext;
	private final Map<String, String> contextMap;
	private final Collection<?> value;

	public TreeListLeafData(final String configurationContext, final Object value)
	{
		this.configurationContext = configurationContext;
		// A non-collection value is wrapped in a one-element list, so null becomes a list holding
		// null and getValue never returns null.
		this.value = value instanceof Collection ? (Collection<?>) value : Collections.singletonList(value);
		this.contextMap = parseConfigContext(configurationContext);
	}

	public String getConfigurationContext()
	{
		return configurationContext;
	}

	/**
	 * Returns an empty string when the context has no usable "type" entry.
	 */
	public Object getType()
	{
		return StringUtils.defaultIfBlank(contextMap.get("type"), "");
	}

	public Collection<?> getValue()
	{
		return value;
	}

	/**
	 * Uses the same "key=value,..." format as the renderer's parser, but always returns a map,
	 * which is empty when the context is null or no valid pair exists. The result is unmodifiable.
	 */
	private Map<String, String> parseConfigContext(final String config)
	{
		final Map<String, String> result = new HashMap<>();
		final String[] entries = StringUtils.defaultString(config).split(",");
		for (final String entry : entries)
		{
			if (entry != null && entry.contains("="))
			{
				final int delimPos = entry.indexOf('=');
				final String mapKey = entry.substring(0, delimPos);
				final String mapValue = entry.substring(delimPos + 1);
				if (!StringUtils.isBlank(mapKey) && !StringUtils.isBlank(mapValue))
				{
					result.put(mapKey.trim(), mapValue.trim());
				}
			}
		}
		return Collections.unmodifiableMap(result);
	}
}
