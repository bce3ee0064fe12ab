package com.calvitro.cockpitng.config.deeplink.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p> Java class for anonymous complex type. <p/> <p> The following schema fragment specifies the expected content
 * contained within this class. <p/>
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}attribute-mapping" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
	{ "attributeMapping" })
@XmlRootElement(name = "deep-link")
public class DeepLink
{

	// Maps every repeated attribute-mapping element, in document order.
	@XmlElement(name = "attribute-mapping", required = true)
	protected List<AttributeMapping> attributeMapping;

	/**
	 * Gets the value of the attributeMapping property. <p> This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is
	 * why there is not a <CODE>set</CODE> method for the attributeMapping property. <p> For example, to add a new item, do
	 * as follows:
	 *
	 * <pre>
	 * getAttributeMapping().add(newItem);
	 * </pre>
	 *
	 * <p> Objects of the following type(s) are allowed in the list {@link AttributeMapping }
	 */
	public List<AttributeMapping> getAttributeMapping()
	{
		// Created lazily, so this getter never returns null, even when no attribute-mapping
		// elements were read. Callers fill the mapping by adding to the returned list.
		if (attributeMapping == null)
		{
			attributeMapping = new ArrayList<>();
		}
		return this.attributeMapping;
	}

}
