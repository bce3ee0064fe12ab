package com.calvitro.cockpitng.config.deeplink.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for attribute-mapping complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "attribute-mapping")
public class AttributeMapping
{

	/**
	 * FIELD access binds these fields directly, so JAXB does not go through the getters and
	 * setters.
	 */
	@XmlAttribute(name = "source", required = true)
	protected String source;
	@XmlAttribute(name = "target", required = true)
	protected String target;
	/**
	 * Optional attribute; null when absent from the XML.
	 */
	@XmlAttribute(name = "merge-mode")
	protected String mergeMode;

	/**
	 * Gets the value of the source property.
	 *
	 * @return possible object is {@link String }
	 */
	public String getSource()
	{
		return source;
	}

	/**
	 * Sets the value of the source property.
	 *
	 * @param value allowed object is {@link String }
	 */
	public void setSource(final String value)
	{
		this.source = value;
	}

	/**
	 * Gets the value of the target property.
	 *
	 * @return possible object is {@link String }
	 */
	public String getTarget()
	{
		return target;
	}

	/**
	 * Sets the value of the target property.
	 *
	 * @param value allowed object is {@link String }
	 */
	public void setTarget(final String value)
	{
		this.target = value;
	}

	/**
	 * Gets the value of the mergeMode property.
	 *
	 * @return possible object is {@link String }
	 */
	public String getMergeMode()
	{
		return mergeMode;
	}

	/**
	 * Sets the value of the mergeMode property.
	 *
	 * @param value allowed object is {@link String }
	 */
	public void setMergeMode(final String value)
	{
		this.mergeMode = value;
	}

}
