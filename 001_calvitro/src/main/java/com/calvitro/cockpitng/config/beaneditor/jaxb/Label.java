package com.calvitro.cockpitng.config.beaneditor.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for label complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="label">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.calvitro.com/cockpitng/config/beaneditor}param" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="key" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="show" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "label", propOrder =
{ "param" })
public class Label
{

	// Unannotated, yet with FIELD access it binds as element "param" taken from the field name.
	protected List<Param> param;
	// Optional and null when absent. No default is applied.
	@XmlAttribute(name = "key")
	protected String key;
	@XmlAttribute(name = "show")
	protected Boolean show;

	/**
	 * Gets the value of the param property.
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
	 * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
	 * the param property.
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getParam().add(newItem);
	 * </pre>
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Param }
	 * 
	 * 
	 */
	public List<Param> getParam()
	{
		if (param == null)
		{
			// Created on first access, so a label without param children returns an empty list,
			// never null.
			param = new ArrayList<Param>();
		}
		return this.param;
	}

	/**
	 * Gets the value of the key property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getKey()
	{
		return key;
	}

	/**
	 * Sets the value of the key property.
	 * 
	 * @param value
	 *           allowed object is {@link String }
	 * 
	 */
	public void setKey(final String value)
	{
		this.key = value;
	}

	/**
	 * Gets the value of the show property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public boolean isShow()
	{
		// An absent show attribute reads as true, the schema default, unlike the boolean
		// attributes of Field, which default to false. setShow(null) brings that default back.
		if (show == null)
		{
			return true;
		}
		else
		{
			return show;
		}
	}

	/**
	 * Sets the value of the show property.
	 * 
	 * @param value
	 *           allowed object is {@link Boolean }
	 * 
	 */
	public void setShow(final Boolean value)
	{
		this.show = value;
	}

}
