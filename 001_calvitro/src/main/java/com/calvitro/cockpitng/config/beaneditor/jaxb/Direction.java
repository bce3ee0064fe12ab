package com.calvitro.cockpitng.config.beaneditor.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for direction.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="direction">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="HORIZONTAL"/>
 *     &lt;enumeration value="VERTICAL"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "direction")
@XmlEnum
public enum Direction
{

	/**
	 * The constant names are the XML values, so renaming one changes which attribute text is
	 * accepted.
	 */
	HORIZONTAL, VERTICAL;

	public String value()
	{
		// Same text as the constant name, which is what fromValue expects.
		return name();
	}

	public static Direction fromValue(final String v)
	{
		// valueOf throws IllegalArgumentException for unknown text and NullPointerException for
		// null.
		return valueOf(v);
	}

}
