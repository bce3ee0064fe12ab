/*
 * Checked exception for a user denied read access to a type; only the type code is kept, the user
 * appears just in the message.
 */
package com.calvitro.cockpitng.widgets.deeplink.handler.exceptions;

public class TypeReadPermissionException extends Exception
{

	private final String typeCode;

	public TypeReadPermissionException(final String typeCode, final String user)
	{
		super(String.format("User %s does not have access to type %s", user, typeCode));
		this.typeCode = typeCode;
	}

	public String getTypeCode()
	{
		return typeCode;
	}
}
