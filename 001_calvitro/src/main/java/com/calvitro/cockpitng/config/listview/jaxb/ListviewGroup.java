package com.calvitro.cockpitng.config.listview.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for listview-group complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="listview-group"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="label" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="property" type="{http://www.calvitro.com/cockpitng/config/listview}listview-property" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="custom" type="{http://www.calvitro.com/cockpitng/config/listview}listview-custom" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="group" type="{http://www.calvitro.com/cockpitng/config/listview}listview-group" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="merge-mode" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listview-group", propOrder =
		{ "label", "propertyOrCustomOrGroup" })
public class ListviewGroup
{

	// A required element: it holds a nested label element, not an attribute.
	@XmlElement(required = true)
	protected String label;
	// A single list holds property, custom and group children in their document order. Each
	// element name maps to its own class, so readers must check each entry with instanceof.
	@XmlElements(
	{ @XmlElement(name = "property", type = ListviewProperty.class), @XmlElement(name = "custom", type = ListviewCustom.class),
			@XmlElement(name = "group", type = ListviewGroup.class) })
	protected List<Object> propertyOrCustomOrGroup;
	// The name attribute is required, and so is label.
	@XmlAttribute(name = "name", required = true)
	protected String name;
	@XmlAttribute(name = "merge-mode")
	protected String mergeMode;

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
	 * Gets the value of the propertyOrCustomOrGroup property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
	 * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
	 * the propertyOrCustomOrGroup property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getPropertyOrCustomOrGroup().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link ListviewProperty } {@link ListviewCustom }
	 * {@link ListviewGroup }
	 *
	 *
	 */
	public List<Object> getPropertyOrCustomOrGroup()
	{
		// Created on first access, so this getter never returns null.
		// OLQAttributesListviewConfigAdapter depends on that when it iterates over this live list
		// and removes entries from it.
		if (propertyOrCustomOrGroup == null)
		{
			propertyOrCustomOrGroup = new ArrayList<Object>();
		}
		return this.propertyOrCustomOrGroup;
	}

	/**
	 * Gets the value of the name property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Sets the value of the name property.
	 *
	 * @param value
	 *           allowed object is {@link String }
	 *
	 */
	public void setName(final String value)
	{
		this.name = value;
	}

	/**
	 * Gets the value of the mergeMode property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getMergeMode()
	{
		return mergeMode;
	}

	/**
	 * Sets the value of the mergeMode property.
	 *
	 * @param value
	 *           allowed object is {@link String }
	 *
	 */
	public void setMergeMode(final String value)
	{
		this.mergeMode = value;
	}

}
