/* Stand-in for the widget framework (not part of this project): an attribute of a data type. */
package com.calvitro.cockpitng.dataaccess.facades.type;

public class DataAttribute
{
	private final String qualifier;
	private final DataType definedType;

	public DataAttribute(final String qualifier, final DataType definedType)
	{
		this.qualifier = qualifier;
		this.definedType = definedType;
	}

	public String getQualifier()
	{
		return qualifier;
	}

	public DataType getDefinedType()
	{
		return definedType;
	}
}
