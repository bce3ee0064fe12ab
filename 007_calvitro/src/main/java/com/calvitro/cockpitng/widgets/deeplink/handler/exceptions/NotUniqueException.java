/*
 * Checked exception with a fixed message, for lookups that cannot single out one item.
 */
package com.calvitro.cockpitng.widgets.deeplink.handler.exceptions;

public class NotUniqueException extends Exception
{
	private static final String MSG = "Cannot identify a unique item.";

	public NotUniqueException()
	{
		super(MSG);
	}
}
