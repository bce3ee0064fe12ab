package com.calvitro.cockpitng.config.listview.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for listview-custom complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * {@code
 * <complexType name="listview-custom">
 *   <complexContent>
 *     <extension base="{http://www.calvitro.com/cockpitng/config/listview}columnConfiguration">
 *       <attribute name="label" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="class" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="spring-bean" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="selectable" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       <attribute name="qualifier" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     </extension>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listview-custom")
public class ListviewCustom extends ColumnConfiguration
{

	/**
	 * A required attribute. JAXB records the required flag but does not check it while
	 * unmarshalling unless schema validation is enabled.
	 */
	@XmlAttribute(name = "label", required = true)
	protected String label;
	/**
	 * Named clazz because "class" cannot be a Java identifier; it is still bound to the XML
	 * attribute "class".
	 */
	@XmlAttribute(name = "class")
	protected String clazz;
	@XmlAttribute(name = "spring-bean")
	protected String springBean;
	@XmlAttribute(name = "selectable")
	protected Boolean selectable;
	@XmlAttribute(name = "qualifier")
	protected String qualifier;

	/**
	 * Gets the value of the label property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getLabel()
	{
		return label;
	}

	/**
	 * Sets the value of the label property.
	 *
	 * @param value
	 *           allowed object is {@link String }
	 *
	 */
	public void setLabel(final String value)
	{
		this.label = value;
	}

	/**
	 * Gets the value of the clazz property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getClazz()
	{
		return clazz;
	}

	/**
	 * Sets the value of the clazz property.
	 *
	 * @param value
	 *           allowed object is {@link String }
	 *
	 */
	public void setClazz(final String value)
	{
		this.clazz = value;
	}

	/**
	 * Gets the value of the springBean property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getSpringBean()
	{
		return springBean;
	}

	/**
	 * Sets the value of the springBean property.
	 *
	 * @param value
	 *           allowed object is {@link String }
	 *
	 */
	public void setSpringBean(final String value)
	{
		this.springBean = value;
	}

	/**
	 * Gets the value of the selectable property.
	 *
	 * @return possible object is {@link Boolean }
	 *
	 */
	public boolean isSelectable()
	{
		// The selectable attribute defaults to false here, while ListviewProperty.isSelectable
		// defaults to true.
		if (selectable == null)
		{
			return false;
		}
		else
		{
			return selectable.booleanValue();
		}
	}

	/**
	 * Sets the value of the selectable property.
	 *
	 * @param value
	 *           allowed object is {@link Boolean }
	 *
	 */
	public void setSelectable(final Boolean value)
	{
		this.selectable = value;
	}

	/**
	 * Gets the value of the qualifier property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getQualifier()
	{
		return qualifier;
	}

	/**
	 * Sets the value of the qualifier property.
	 *
	 * @param value
	 *           allowed object is {@link String }
	 *
	 */
	public void setQualifier(final String value)
	{
		this.qualifier = value;
	}

}
