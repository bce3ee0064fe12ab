package com.calvitro.cockpitng.config.beaneditor.jaxb;

import com.calvitro.cockpitng.core.config.annotations.Mergeable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.calvitro.com/cockpitng/config/beaneditor}label"/>
 *         &lt;element ref="{http://www.calvitro.com/cockpitng/config/beaneditor}fieldsGroup"/>
 *       &lt;/sequence>
 *       &lt;attribute name="viewStateProviderBean" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "label", "fieldsGroup" })
@XmlRootElement(name = "beanEditor")
public class BeanEditor
{

	// JAXB binds the fields directly through FIELD access, so setters are not called while
	// unmarshalling. The value is null when the attribute is absent.
	@XmlAttribute(required = false)
	protected String viewStateProviderBean;

	// The schema requires this, but the field stays null until set or unmarshalled. It is written
	// before fieldsGroup, as propOrder says.
	@XmlElement(required = true)
	protected Label label;

	// Marked mergeable with key "name", which refers to the name attribute of FieldsGroup.
	@XmlElement(required = true)
	@Mergeable(key = "name")
	protected FieldsGroup fieldsGroup;


	/**
	 * Gets the value of the viewStateProviderBean property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getViewStateProviderBean()
	{
		return viewStateProviderBean;
	}

	/**
	 * Sets the value of the viewStateProviderBean property.
	 * 
	 * @param value
	 *           allowed object is {@link String }
	 * 
	 */
	public void setViewStateProviderBean(final String value)
	{
		this.viewStateProviderBean = value;
	}

	/**
	 * Gets the value of the label property.
	 * 
	 * @return possible object is {@link Label }
	 * 
	 */
	public Label getLabel()
	{
		return label;
	}

	/**
	 * Sets the value of the label property.
	 * 
	 * @param value
	 *           allowed object is {@link Label }
	 * 
	 */
	public void setLabel(final Label value)
	{
		this.label = value;
	}

	/**
	 * Gets the value of the fieldsGroup property.
	 * 
	 * @return possible object is {@link FieldsGroup }
	 * 
	 */
	public FieldsGroup getFieldsGroup()
	{
		return fieldsGroup;
	}

	/**
	 * Sets the value of the fieldsGroup property.
	 * 
	 * @param value
	 *           allowed object is {@link FieldsGroup }
	 * 
	 */
	public void setFieldsGroup(final FieldsGroup value)
	{
		this.fieldsGroup = value;
	}

}
