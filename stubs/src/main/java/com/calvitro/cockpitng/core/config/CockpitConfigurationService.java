/* Stand-in for the widget framework (not part of this project): the configuration service. */
package com.calvitro.cockpitng.core.config;

import com.calvitro.cockpitng.core.ui.WidgetInstance;

/**
 * Loads and stores configurations for a {@link ConfigContext}; the configuration class is a JAXB class.
 */
public interface CockpitConfigurationService
{
	<C> C loadConfiguration(ConfigContext context, Class<C> configurationType) throws CockpitConfigurationException;

	/**
	 * Like {@link #loadConfiguration(ConfigContext, Class)}, with the context first passed through the registered
	 * {@link WidgetConfigurationContextDecorator}s.
	 */
	<C> C loadConfiguration(ConfigContext context, Class<C> configurationType, WidgetInstance widgetInstance)
			throws CockpitConfigurationException;

	<C> void storeConfiguration(ConfigContext context, C configuration) throws CockpitConfigurationException;

	<C> void storeConfiguration(ConfigContext context, C configuration, WidgetInstance widgetInstance)
			throws CockpitConfigurationException;

	/**
	 * Returns the context as the registered {@link WidgetConfigurationContextDecorator}s decorate it.
	 */
	<C> ConfigContext buildConfigurationContext(ConfigContext context, Class<C> configurationType, WidgetInstance widgetInstance);
}
