/*
 * Checked exception for a deep link whose query parameters lack a type.
 */
package com.calvitro.cockpitng.widgets.deeplink.handler.exceptions;

public class MissingTypeException extends Exception
{
	private static final String MSG = "Missing type in url query parameters.";

	public MissingTypeException()
	{
		super(MSG);
	}

}
