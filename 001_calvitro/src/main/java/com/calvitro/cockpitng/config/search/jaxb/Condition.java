package com.calvitro.cockpitng.config.search.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for condition complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="condition">
 * &lt;complexContent>
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * &lt;attribute name="fieldName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 * &lt;attribute name="fieldType" type="{http://www.w3.org/2001/XMLSchema}string" />
 * &lt;attribute name="editor" type="{http://www.w3.org/2001/XMLSchema}string" />
 * &lt;attribute name="operator" type="{http://www.w3.org/2001/XMLSchema}string" />
 * &lt;attribute name="single" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 * &lt;attribute name="type" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "condition")
public class Condition {

    /**
     * With FIELD access JAXB reads and writes these fields directly and never calls the setters,
     * so logic added to a setter does not run while unmarshalling. fieldName and type are marked
     * required, but that flag only reaches the schema. A document that omits them still
     * unmarshals, leaving null, unless the unmarshaller validates against a schema.
     */
    @XmlAttribute(name = "fieldName", required = true)
    protected String fieldName;
    /**
     * fieldType, editor and operator are optional. They stay null when the attribute is absent,
     * and nothing here supplies a default.
     */
    @XmlAttribute(name = "fieldType")
    protected String fieldType;
    @XmlAttribute(name = "editor")
    protected String editor;
    @XmlAttribute(name = "operator")
    protected String operator;
    /**
     * Boolean rather than boolean, so an absent attribute stays null and is not the same as false.
     */
    @XmlAttribute(name = "single")
    protected Boolean single;
    @XmlAttribute(name = "type", required = true)
    protected String type;

    /**
     * Gets the value of the editor property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getEditor() {
        return editor;
    }

    /**
     * Gets the value of the fieldName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFieldName() {
        return fieldName;
    }

    /**
     * Gets the value of the fieldType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFieldType() {
        return fieldType;
    }

    /**
     * Gets the value of the operator property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getOperator() {
        return operator;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getType() {
        return type;
    }

    /**
     * Gets the value of the single property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isSingle() {
        // Returns the wrapper as stored. A missing single attribute yields null, and unboxing that
        // into a boolean throws NullPointerException.
        return single;
    }

    /**
     * Sets the value of the editor property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setEditor(final String value) {
        this.editor = value;
    }

    /**
     * Sets the value of the fieldName property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setFieldName(final String value) {
        this.fieldName = value;
    }

    /**
     * Sets the value of the fieldType property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setFieldType(final String value) {
        this.fieldType = value;
    }

    /**
     * Sets the value of the operator property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setOperator(final String value) {
        this.operator = value;
    }

    /**
     * Sets the value of the single property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setSingle(final Boolean value) {
        this.single = value;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setType(final String value) {
        this.type = value;
    }

}
