/* Stand-in for the widget framework (not part of this project): adapts a configuration after loading and before storing. */
package com.calvitro.cockpitng.core.config;

public interface CockpitConfigurationAdapter<C>
{
	Class<C> getSupportedType();

	C adaptAfterLoad(ConfigContext context, C configuration) throws CockpitConfigurationException;

	C adaptBeforeStore(ConfigContext context, C configuration) throws CockpitConfigurationException;
}
