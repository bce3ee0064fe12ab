/* Stand-in for the widget framework (not part of this project): argument checks. */
package com.calvitro.cockpitng.core.util;

public final class Validate
{
	private Validate()
	{
	}

	/**
	 * @throws IllegalArgumentException with the message when one of the objects is null
	 */
	public static void notNull(final String message, final Object... objects)
	{
		if (objects == null)
		{
			throw new IllegalArgumentException(message);
		}
		for (final Object object : objects)
		{
			if (object == null)
			{
				throw new IllegalArgumentException(message);
			}
		}
	}
}
