package com.calvitro.cockpitng.config.search.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for sortby complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="sortby">
 * &lt;complexContent>
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * &lt;attribute name="fieldName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 * &lt;attribute name="sortOrder" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sortby")
public class Sortby {

    /**
     * Both attributes are required by the schema, but their values are free text. sortOrder is not
     * checked against any set of values here. Without schema validation, a document missing either
     * attribute still unmarshals and leaves null.
     */
    @XmlAttribute(name = "fieldName", required = true)
    protected String fieldName;
    @XmlAttribute(name = "sortOrder", required = true)
    protected String sortOrder;

    /**
     * Gets the value of the fieldName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFieldName() {
        // Returns the stored value as is, which may be null as described above.
        return fieldName;
    }

    /**
     * Gets the value of the sortOrder property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSortOrder() {
        return sortOrder;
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
     * Sets the value of the sortOrder property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSortOrder(final String value) {
        this.sortOrder = value;
    }

}
