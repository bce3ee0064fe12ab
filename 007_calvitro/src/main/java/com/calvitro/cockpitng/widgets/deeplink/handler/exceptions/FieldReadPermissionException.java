/*
 * Checked exception for a user who may not read a field of a type; field and type are kept for
 * callers, the user only in the message.
 */
package com.calvitro.cockpitng.widgets.deeplink.handler.exceptions;

public class FieldReadPermissionException extends Exception
{
	private final String fieldName;
	private final String typeCode;

	public FieldReadPermissionException(final String field, final String typeCode, final String user)
	{
		super(String.format("User %s does not have access to field: %s in type %s", user, field, typeCode));
		this.typeCode = typeCode;
		this.fieldName = field;
	}

	public String getTypeCode()
	{
		return typeCode;
	}

	public String getFieldName()
	{
		return fieldName;
	}
}
