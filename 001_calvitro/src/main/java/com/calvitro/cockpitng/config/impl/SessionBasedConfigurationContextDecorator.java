package com.calvitro.cockpitng.config.impl;

import com.calvitro.cockpitng.core.config.ConfigContext;
import com.calvitro.cockpitng.core.config.WidgetConfigurationContextDecorator;
import com.calvitro.cockpitng.core.config.impl.DefaultConfigContext;
import com.calvitro.cockpitng.core.ui.WidgetInstance;
import com.calvitro.cockpitng.util.CockpitSessionService;

import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The task of this class is to modify the configuration context for widget instances being deserialized so that
 * configuration prepared for specific parts of ui environment can be deserialized.
 * <p>
 * The deserialization context is the map of key:value pairs. In cockpitng framework the keys identify some aspects of
 * the framework environment on which the widget is being configured (deserialized), and values are the given environment
 * values. For example: key="spring-context" value="distributionCockpitContext"<br>
 * It's the responsibility of register {@link CockpitConfigurationContextStrategy} that checks context to find the
 * matching configuration.
 * <p/>
 *
 */
public class SessionBasedConfigurationContextDecorator implements WidgetConfigurationContextDecorator
{
	/**
	 * Session attribute holding a map from context key to context value, e.g. "spring-context" to
	 * "distributionCockpitContext".
	 */
	public static final String COCKPIT_CONFIG_CONTEXT_MAP = "cockpitConfigContexts";

	/**
	 * Field-injected; the bean must be created by the Spring container.
	 */
	@Autowired
	private CockpitSessionService cockpitSessionService;

	@Override
	public <CONFIG> ConfigContext decorateContext(final ConfigContext context, final Class<CONFIG> configurationType,
			final WidgetInstance widgetInstance)
	{
		// The attributes are copied into a new context, so the context passed in is never
		// modified.
		final DefaultConfigContext decorated = new DefaultConfigContext();
		for (final String name : context.getAttributeNames())
		{
			decorated.addAttribute(name, context.getAttribute(name));
		}
		// Unchecked cast. A null or empty map leaves only the copied attributes.
		final Map<String, String> map = (Map<String, String>) cockpitSessionService.getAttribute(COCKPIT_CONFIG_CONTEXT_MAP);
		if (MapUtils.isNotEmpty(map))
		{
			for (final Map.Entry<String, String> entry : map.entrySet())
			{
				decorateContext(decorated, entry.getKey(), entry.getValue());
			}
		}
		return decorated;
	}

	/**
	 * Entries with a null, empty or whitespace-only value are skipped. Other values are trimmed,
	 * so " x " is stored as "x".
	 */
	private void decorateContext(final DefaultConfigContext context, final String key, final String value)
	{
		if (StringUtils.isNotBlank(value))
		{
			context.addAttribute(key, StringUtils.trim(value));
		}
	}
}
