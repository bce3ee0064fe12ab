/*
 * Stand-in for the widget framework (not part of this project): widget-local labels.
 */
package com.calvitro.cockpitng.engine.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.zkoss.util.Locales;
import org.zkoss.util.resource.Labels;

/**
 * The labels of a widget definition are the classpath resources widgets/&lt;definition
 * id&gt;/labels[_&lt;language&gt;[_&lt;country&gt;]].properties (UTF-8), most specific locale first (the ZK current
 * locale); a key found in none of them comes from the global ZK labels.
 */
public final class WidgetLabels
{
	private static final Map<String, Optional<Properties>> CACHE = new ConcurrentHashMap<>();

	private WidgetLabels()
	{
	}

	/**
	 * @return the label, or null
	 */
	public static String getLabel(final String definitionId, final String key)
	{
		if (key == null)
		{
			return null;
		}
		for (final String resource : resources(definitionId, Locales.getCurrent()))
		{
			final Optional<Properties> labels = CACHE.computeIfAbsent(resource, WidgetLabels::read);
			if (labels.isPresent() && labels.get().containsKey(key))
			{
				return labels.get().getProperty(key);
			}
		}
		return Labels.getLabel(key);
	}

	/**
	 * @return the label formatted with the arguments, or null
	 */
	public static String getLabel(final String definitionId, final String key, final Object[] args)
	{
		final String label = getLabel(definitionId, key);
		return label == null || args == null || args.length == 0 ? label : new MessageFormat(label, Locales.getCurrent()).format(args);
	}

	private static List<String> resources(final String definitionId, final Locale locale)
	{
		final String base = "widgets/" + definitionId + "/labels";
		final List<String> resources = new ArrayList<>();
		if (locale != null && !locale.getCountry().isEmpty())
		{
			resources.add(base + "_" + locale.getLanguage() + "_" + locale.getCountry() + ".properties");
		}
		if (locale != null && !locale.getLanguage().isEmpty())
		{
			resources.add(base + "_" + locale.getLanguage() + ".properties");
		}
		resources.add(base + ".properties");
		return resources;
	}

	private static Optional<Properties> read(final String resource)
	{
		final ClassLoader loader = Thread.currentThread().getContextClassLoader() != null
				? Thread.currentThread().getContextClassLoader() : WidgetLabels.class.getClassLoader();
		try (InputStream in = loader.getResourceAsStream(resource))
		{
			if (in == null)
			{
				return Optional.empty();
			}
			final Properties properties = new Properties();
			properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			return Optional.of(properties);
		}
		catch (final IOException e)
		{
			throw new IllegalStateException("Cannot read the labels " + resource, e);
		}
	}
}
