package com.calvitro.cockpitng.config.search.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for simple complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="simple">
 * &lt;complexContent>
 * &lt;extension base="{http://www.calvitro.com/cockpitng/config/search}conditions">
 * &lt;attribute name="composedModeEditor" type="{http://www.w3.org/2001/XMLSchema}string" />
 * &lt;/extension>
 * &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "simple")
public class Simple extends Conditions {

    @XmlAttribute(name = "composedModeEditor")
    protected String composedModeEditor;

    /**
     * Gets the value of the composedModeEditor property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getComposedModeEditor() {
        return composedModeEditor;
    }

    /**
     * Sets the value of the composedModeEditor property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setComposedModeEditor(final String value) {
        this.composedModeEditor = value;
    }

}
