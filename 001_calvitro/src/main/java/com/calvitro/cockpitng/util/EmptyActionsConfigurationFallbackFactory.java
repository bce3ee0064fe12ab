package com.calvitro.cockpitng.util;

import com.calvitro.cockpitng.core.config.CockpitConfigurationFallbackStrategy;
import com.calvitro.cockpitng.core.config.ConfigContext;
import com.calvitro.cockpitng.core.config.impl.jaxb.hybris.Actions;

/**
 * Provides empty actions configuration in case there is no user's configuration defined.
 */
public class EmptyActionsConfigurationFallbackFactory implements CockpitConfigurationFallbackStrategy<Actions>
{
	@Override
	public Actions loadFallbackConfiguration(final ConfigContext context, final Class<Actions> configurationType)
	{
		// A new empty Actions on every call, so callers can change it without affecting each
		// other; context and type are ignored.
		return new Actions();
	}

}
