/*
 * Stand-in for the widget framework (not part of this project): a widget setting of the application layout (<setting name=".." type=".." value=".."/>).
 */
package com.calvitro.cockpitng.engine.layout;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A setting: name, type (String (default), Boolean, Integer, Long or Double) and value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class WidgetSetting implements Serializable
{
	private static final long serialVersionUID = 1L;

	@XmlAttribute(required = true)
	private String name;
	@XmlAttribute
	private String type;
	@XmlAttribute
	private String value;

	public String getName()
	{
		return name;
	}

	public String getType()
	{
		return type;
	}

	public String getValue()
	{
		return value;
	}

	/**
	 * @return the value converted to the setting's type
	 */
	public Object getTypedValue()
	{
		if (value == null || type == null || "String".equalsIgnoreCase(type))
		{
			return value;
		}
		switch (type.toLowerCase())
		{
			case "boolean":
				return Boolean.valueOf(value.trim());
			case "integer":
			case "int":
				return Integer.valueOf(value.trim());
			case "long":
				return Long.valueOf(value.trim());
			case "double":
				return Double.valueOf(value.trim());
			default:
				throw new IllegalArgumentException("Unknown type '" + type + "' of widget setting '" + name + "'");
		}
	}
}
