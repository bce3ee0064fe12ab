package com.calvitro.cockpitng.config.listview.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for listview-property complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="listview-property"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://www.calvitro.com/cockpitng/config/listview}columnConfiguration"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="language" type="{http://www.calvitro.com/cockpitng/config/listview}listview-language" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element ref="{http://www.calvitro.com/cockpitng/config/listview}parameter" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="qualifier" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="selectable" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *       &lt;attribute name="editor" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listview-property", propOrder =
		{ "language", "parameter" })
public class ListviewProperty extends ColumnConfiguration
{

	// Has no annotation; field access maps it to repeated language elements by its field name.
	protected List<ListviewLanguage> language;
	// Maps to repeated parameter elements, which the schema defines by reference to a global
	// element.
	protected List<Parameter> parameter;
	// A required attribute that names the property to show; unlike name, it is not used to match
	// tenant preferences.
	@XmlAttribute(name = "qualifier", required = true)
	protected String qualifier;
	@XmlAttribute(name = "selectable")
	protected Boolean selectable;
	@XmlAttribute(name = "editor")
	protected String editor;

	/**
	 * Gets the value of the language property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
	 * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
	 * the language property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getLanguage().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link ListviewLanguage }
	 *
	 *
	 */
	public List<ListviewLanguage> getLanguage()
	{
		// Created on first access, so this getter never returns null.
		if (language == null)
		{
			language = new ArrayList<ListviewLanguage>();
		}
		return this.language;
	}

	/**
	 * Gets the value of the parameter property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
	 * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
	 * the parameter property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getParameter().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Parameter }
	 *
	 *
	 */
	public List<Parameter> getParameter()
	{
		// Created on first access, so this getter never returns null.
		if (parameter == null)
		{
			parameter = new ArrayList<Parameter>();
		}
		return this.parameter;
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

	/**
	 * Gets the value of the selectable property.
	 *
	 * @return possible object is {@link Boolean }
	 *
	 */
	public boolean isSelectable()
	{
		// The selectable attribute defaults to true when it is absent, unlike ListviewCustom,
		// where it defaults to false.
		if (selectable == null)
		{
			return true;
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
	 * Gets the value of the editor property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getEditor()
	{
		return editor;
	}

	/**
	 * Sets the value of the editor property.
	 *
	 * @param value
	 *           allowed object is {@link String }
	 *
	 */
	public void setEditor(final String value)
	{
		this.editor = value;
	}

}
