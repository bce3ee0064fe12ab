/* Stand-in for the widget framework (not part of this project): no type of that code. */
package com.calvitro.cockpitng.dataaccess.facades.type.exceptions;

public class TypeNotFoundException extends Exception
{
	private static final long serialVersionUID = 1L;

	public TypeNotFoundException(final String typeCode)
	{
		super("Type not found: " + typeCode);
	}
}
