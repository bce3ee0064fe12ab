/* Stand-in for the widget framework (not part of this project): configuration error. */
package com.calvitro.cockpitng.core.config;

public class CockpitConfigurationException extends Exception
{
	private static final long serialVersionUID = 1L;

	public CockpitConfigurationException(final String message)
	{
		super(message);
	}

	public CockpitConfigurationException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
