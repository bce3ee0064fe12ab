package com.calvitro.cockpitng.config.impl;

import com.calvitro.cockpitng.core.config.ConfigContext;
import com.calvitro.cockpitng.core.config.WidgetConfigurationContextDecorator;
import com.calvitro.cockpitng.core.config.impl.DefaultConfigContext;
import com.calvitro.cockpitng.core.ui.WidgetInstance;
import com.calvitro.cockpitng.util.CockpitSessionService;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The task of this class is to modify the configuration context for widget instances being deserialized so that
 * configuration prepared for specific navigation code can be deserialized.
 * <p>
 * The deserialization context is the map of key:value pairs. In cockpitng framework the keys identify some aspects of
 * the framework environment on which the widget is being configured (deserialized), and values are the given environment
 * values. For example: key="spring-context" value="distributionCockpitContext"<br>
 * It's the responsibility of register {@link CockpitConfigurationContextStrategy} that checks context to find the
 * matching configuration.
 *
 * @deprecated
 */
@Deprecated//NOSONAR
public class NavigationAwareConfigurationContextDecorator implements WidgetConfigurationContextDecorator
{
	/**
	 * This is the key that identifies context of deserialization.
	 */
	static final String NAVIGATION_CODE = "navigation_code";

	/**
	 * Field-injected, so this bean must be created by the Spring container; without it,
	 * decorateContext fails on the session lookup.
	 */
	@Autowired
	private CockpitSessionService cockpitSessionService;

	@Override
	public <CONFIG> ConfigContext decorateContext(final ConfigContext context, final Class<CONFIG> configurationType,
			final WidgetInstance widgetInstance)
	{
		// The attributes are copied into a new context, so the context passed in is never modified
		// by this method.
		final DefaultConfigContext decorated = new DefaultConfigContext();
		for (final String name : context.getAttributeNames())
		{
			decorated.addAttribute(name, context.getAttribute(name));
		}
		// The cast fails with ClassCastException if the session attribute exists but is not a
		// String.
		final String navigationCode = (String)cockpitSessionService.getAttribute(NAVIGATION_CODE);
		// A null, empty or whitespace-only code adds nothing, so the decorated context then holds
		// only the copied attributes.
		if (StringUtils.isNotBlank(navigationCode))
		{
			// The code is trimmed, so " A1 " in the session is matched as "A1".
			decorated.addAttribute(NAVIGATION_CODE, StringUtils.trim(navigationCode));
		}
		return decorated;
	}
}
