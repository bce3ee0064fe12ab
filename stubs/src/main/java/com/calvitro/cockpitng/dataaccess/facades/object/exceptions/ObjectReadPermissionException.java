/* Stand-in for the widget framework (not part of this project): the object may not be read. */
package com.calvitro.cockpitng.dataaccess.facades.object.exceptions;

public class ObjectReadPermissionException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ObjectReadPermissionException(final String message)
	{
		super(message);
	}
}
