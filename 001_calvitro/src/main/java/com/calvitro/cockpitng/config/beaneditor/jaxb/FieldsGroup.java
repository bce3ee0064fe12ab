package com.calvitro.cockpitng.config.beaneditor.jaxb;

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
 * Java class for fieldsGroup complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="fieldsGroup">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.calvitro.com/cockpitng/config/beaneditor}fieldOrFieldsGroup">
 *       &lt;sequence>
 *         &lt;choice maxOccurs="unbounded">
 *           &lt;element ref="{http://www.calvitro.com/cockpitng/config/beaneditor}field"/>
 *           &lt;element ref="{http://www.calvitro.com/cockpitng/config/beaneditor}fieldsGroup"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="renderDirection" type="{http://www.calvitro.com/cockpitng/config/beaneditor}direction" default="VERTICAL" />
 *       &lt;attribute name="merge-mode" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fieldsGroup", propOrder =
{ "fieldOrFieldsGroup" })
public class FieldsGroup extends FieldOrFieldsGroup
{

	// Field and fieldsGroup children share one list in document order. The element name picks the
	// class of each entry, and groups can nest to any depth.
	@XmlElements(
	{ @XmlElement(name = "field", type = Field.class), @XmlElement(name = "fieldsGroup", type = FieldsGroup.class) })
	protected List<FieldOrFieldsGroup> fieldOrFieldsGroup;
	@XmlAttribute(name = "name")
	protected String name;
	// Attribute text must match a Direction constant name.
	@XmlAttribute(name = "renderDirection")
	protected Direction renderDirection;
	// The XML name has a hyphen, and the value is kept as a plain string with no parsing here.
	@XmlAttribute(name = "merge-mode")
	protected String mergeMode;


	/**
	 * Gets the value of the fieldOrFieldsGroup property.
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
	 * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
	 * the fieldOrFieldsGroup property.
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getFieldOrFieldsGroup().add(newItem);
	 * </pre>
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Field } {@link FieldsGroup }
	 * 
	 * 
	 */
	public List<FieldOrFieldsGroup> getFieldOrFieldsGroup()
	{
		if (fieldOrFieldsGroup == null)
		{
			// Created on first access, so a group without children returns an empty list, never
			// null.
			fieldOrFieldsGroup = new ArrayList<FieldOrFieldsGroup>();
		}
		return this.fieldOrFieldsGroup;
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
	 * Gets the value of the renderDirection property.
	 * 
	 * @return possible object is {@link Direction }
	 * 
	 */
	public Direction getRenderDirection()
	{
		// An absent attribute reads as VERTICAL, the schema default, and setting null brings that
		// default back.
		if (renderDirection == null)
		{
			return Direction.VERTICAL;
		}
		else
		{
			return renderDirection;
		}
	}

	/**
	 * Sets the value of the renderDirection property.
	 * 
	 * @param value
	 *           allowed object is {@link Direction }
	 * 
	 */
	public void setRenderDirection(final Direction value)
	{
		this.renderDirection = value;
	}

	public String getMergeMode()
	{
		// Null when the attribute is absent. Unlike renderDirection, no default is applied.
		return mergeMode;
	}

	public void setMergeMode(final String mergeMode)
	{
		this.mergeMode = mergeMode;
	}
}
