package com.calvitro.cockpitng.config.beaneditor.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for param element: one parameter of a title label, a SpEL expression evaluated on the edited object.
 *
 * <pre>
 * &lt;element name="param"&gt;
 *   &lt;complexType&gt;
 *     &lt;attribute name="value" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *   &lt;/complexType&gt;
 * &lt;/element&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "param")
public class Param
{

	@XmlAttribute(name = "value")
	protected String value;

	public String getValue()
	{
		return value;
	}

	public void setValue(final String value)
	{
		this.value = value;
	}
}
