package com.calvitro.omsadmin.config.preferences.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for editor complex type.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "editor", propOrder =
{ "parameter" })
public class Editor
{

	// With field access this unannotated list maps to repeated "parameter" child elements.
	protected List<Parameter> parameter;
	// Optional attribute. The field is null when it is absent, and the same holds for editorId.
	@XmlAttribute(name = "type", required = false)
	protected String type;
	@XmlAttribute(name = "editorId")
	protected String editorId;

	/**
	 * Gets the value of the parameter property.
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the
	 * JAXB object. This is why there is not a <CODE>set</CODE> method for the parameter property.
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getParameter().add(newItem);
	 * </pre>
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Parameter }
	 */
	public List<Parameter> getParameter()
	{
		// Created lazily, so callers always get a list, even when the XML has no parameter
		// elements.
		if (parameter == null)
		{
			parameter = new ArrayList<>();
		}
		return this.parameter;
	}

	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getType()
	{
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setType(final String value)
	{
		this.type = value;
	}

	/**
	 * Gets the value of the editorId property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getEditorId()
	{
		return editorId;
	}

	/**
	 * Sets the value of the editorId property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setEditorId(final String value)
	{
		this.editorId = value;
	}

}
