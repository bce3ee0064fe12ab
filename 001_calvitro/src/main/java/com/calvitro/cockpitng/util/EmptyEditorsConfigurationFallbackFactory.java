package com.calvitro.cockpitng.util;

import com.calvitro.cockpitng.core.config.CockpitConfigurationFallbackStrategy;
import com.calvitro.cockpitng.core.config.ConfigContext;
import com.calvitro.cockpitng.core.config.impl.jaxb.hybris.Editors;

/**
 * Generates empty editors configuration in case there is no user's configuration defined.
 */
public class EmptyEditorsConfigurationFallbackFactory implements CockpitConfigurationFallbackStrategy<Editors>
{
	@Override
	public Editors loadFallbackConfiguration(final ConfigContext context, final Class<Editors> configurationType)
	{
		// A new empty Editors on every call, so callers can change it without affecting each
		// other; context and type are ignored.
		return new Editors();
	}

}
