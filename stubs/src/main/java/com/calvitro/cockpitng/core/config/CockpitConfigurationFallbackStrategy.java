/* Stand-in for the widget framework (not part of this project): supplies a configuration when none is found. */
package com.calvitro.cockpitng.core.config;

public interface CockpitConfigurationFallbackStrategy<C>
{
	C loadFallbackConfiguration(ConfigContext context, Class<C> configurationType) throws CockpitConfigurationException;
}
