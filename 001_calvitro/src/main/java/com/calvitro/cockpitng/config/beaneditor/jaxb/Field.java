package com.calvitro.cockpitng.config.beaneditor.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for field complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="field">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.calvitro.com/cockpitng/config/beaneditor}fieldOrFieldsGroup">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.calvitro.com/cockpitng/config/beaneditor}parameter" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="qualifier" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="readOnly" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *       &lt;attribute name="property" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="editorType" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="editor" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="groovyValidator" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="mandatory" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *       &lt;attribute name="spring-bean" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "field", propOrder =
{ "parameter" })
public class Field extends FieldOrFieldsGroup
{

	// Every attribute is optional and stays null when absent. Only the boolean getters apply the
	// schema defaults.
	@XmlAttribute(name = "qualifier")
	protected String qualifier;
	@XmlAttribute(name = "readOnly")
	protected Boolean readOnly;
	@XmlAttribute(name = "property")
	protected String property;
	@XmlAttribute(name = "editorType")
	protected String editorType;
	@XmlAttribute(name = "editor")
	protected String editor;
	@XmlAttribute(name = "groovyValidator")
	protected String groovyValidator;
	@XmlAttribute(name = "mandatory")
	protected Boolean mandatory;
	// The XML name has a hyphen that a Java identifier cannot hold, hence the explicit name.
	@XmlAttribute(name = "spring-bean")
	protected String springBean;
	// Unannotated, yet with FIELD access it still binds, as element "parameter" taken from the
	// field name, in the package namespace.
	protected List<Parameter> parameter;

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
	 * Gets the value of the readOnly property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public boolean isReadOnly()
	{
		// Null means the attribute was absent, so the schema default of false applies. An explicit
		// false and a missing attribute read the same.
		if (readOnly == null)
		{
			return false;
		}
		else
		{
			return readOnly;
		}
	}

	/**
	 * Sets the value of the readOnly property.
	 * 
	 * @param value
	 *           allowed object is {@link Boolean }
	 * 
	 */
	public void setReadOnly(final Boolean value)
	{
		this.readOnly = value;
	}

	/**
	 * Gets the value of the property property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getProperty()
	{
		return property;
	}

	/**
	 * Sets the value of the property property.
	 * 
	 * @param value
	 *           allowed object is {@link String }
	 * 
	 */
	public void setProperty(final String value)
	{
		this.property = value;
	}

	/**
	 * Gets the value of the editorType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEditorType()
	{
		return editorType;
	}

	/**
	 * Sets the value of the editorType property.
	 * 
	 * @param value
	 *           allowed object is {@link String }
	 * 
	 */
	public void setEditorType(final String value)
	{
		this.editorType = value;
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

	/**
	 * Gets the value of the groovyValidator property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getGroovyValidator()
	{
		return groovyValidator;
	}

	/**
	 * Sets the value of the groovyValidator property.
	 * 
	 * @param value
	 *           allowed object is {@link String }
	 * 
	 */
	public void setGroovyValidator(final String value)
	{
		this.groovyValidator = value;
	}

	/**
	 * Gets the value of the mandatory property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isMandatory()
	{
		// Same default as readOnly, but the return type is the Boolean wrapper. It is never null
		// here, so unboxing at call sites does not throw.
		if (mandatory == null)
		{
			return false;
		}
		else
		{
			return mandatory;
		}
	}

	/**
	 * Sets the value of the mandatory property.
	 * 
	 * @param value
	 *           allowed object is {@link Boolean }
	 * 
	 */
	public void setMandatory(final Boolean mandatory)
	{
		// The parameter shadows the field, which is why this is needed.
		this.mandatory = mandatory;
	}

	/**
	 * Gets the value of the springBean property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSpringBean()
	{
		return springBean;
	}

	/**
	 * Sets the value of the springBean property.
	 * 
	 * @param value
	 *           allowed object is {@link String }
	 * 
	 */
	public void setSpringBean(final String value)
	{
		this.springBean = value;
	}

	/**
	 * Gets the value of the parameter property.
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
	 * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
	 * the parameter property.
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getParameter().add(newItem);
	 * </pre>
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Parameter }
	 * 
	 * 
	 */
	public List<Parameter> getParameter()
	{
		// Created on first access, so an element without parameter children and a new object both
		// return an empty list, never null.
		if (parameter == null)
		{
			parameter = new ArrayList<Parameter>();
		}
		return this.parameter;
	}

}
