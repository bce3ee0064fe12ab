package com.calvitro.omsadmin.config.preferences.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for preference complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "preference", propOrder =
{ "editor" })
public class Preference
{

	// required only shapes the schema. Without validation, a missing editor element leaves this
	// null.
	@XmlElement(required = true)
	protected Editor editor;
	@XmlAttribute(name = "id", required = true)
	protected String id;
	// Primitive, so a missing enabled attribute reads as false.
	@XmlAttribute(name = "enabled", required = false)
	protected boolean enabled;

	/**
	 * Gets the value of the editor property.
	 * 
	 * @return possible object is {@link Editor }
	 */
	public Editor getEditor()
	{
		return editor;
	}

	/**
	 * Sets the value of the editor property.
	 * 
	 * @param value allowed object is {@link Editor }
	 */
	public void setEditor(final Editor value)
	{
		this.editor = value;
	}

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getId()
	{
		return this.id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setId(final String value)
	{
		this.id = value;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
