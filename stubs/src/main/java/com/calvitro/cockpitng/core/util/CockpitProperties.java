/* Stand-in for the widget framework (not part of this project): the global properties: the given properties files, overridden by system properties. */
package com.calvitro.cockpitng.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.Resource;

public class CockpitProperties
{
	private static final Logger LOG = LoggerFactory.getLogger(CockpitProperties.class);

	private final Properties properties = new Properties();

	/**
	 * Reads the files in order; a later file overrides an earlier one. A missing file is skipped.
	 */
	public void setLocations(final Resource[] locations)
	{
		for (final Resource location : locations)
		{
			if (!location.exists())
			{
				LOG.debug("No properties file {}", location);
				continue;
			}
			try (InputStream in = location.getInputStream())
			{
				properties.load(in);
			}
			catch (final IOException e)
			{
				LOG.error("Cannot read properties " + location, e);
			}
		}
	}

	/**
	 * @return the system property of that name, else the one from the files, else null
	 */
	public String getProperty(final String key)
	{
		final String system = System.getProperty(key);
		return system != null ? system : properties.getProperty(key);
	}

	public boolean getBoolean(final String key, final boolean defaultValue)
	{
		final String value = getProperty(key);
		return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
	}
}
