/* Stand-in for the widget framework (not part of this project): no configuration matches a context. */
package com.calvitro.cockpitng.core.config;

public class CockpitConfigurationNotFoundException extends CockpitConfigurationException
{
	private static final long serialVersionUID = 1L;

	public CockpitConfigurationNotFoundException(final String message)
	{
		super(message);
	}
}
