package com.calvitro.cockpitng.config.listview.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for listview-language complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="listview-language"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute name="isocode" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listview-language")
public class ListviewLanguage
{

	/**
	 * A required attribute, so each language element must carry isocode.
	 */
	@XmlAttribute(name = "isocode", required = true)
	protected String isocode;

	/**
	 * Gets the value of the isocode property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getIsocode()
	{
		return isocode;
	}

	/**
	 * Sets the value of the isocode property.
	 *
	 * @param value
	 *           allowed object is {@link String }
	 *
	 */
	public void setIsocode(final String value)
	{
		this.isocode = value;
	}

}
