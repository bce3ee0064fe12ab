package com.calvitro.oms.config.printpack.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * <p>
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="logo" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="direction" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "print-pack", namespace = "http://www.calvitro.com/cockpitng/config/oms/printpack")
public class PrintPack {

    /**
     * Field access binds the XML attributes straight to these fields, bypassing the accessors.
     * Both attributes are optional, and an absent one leaves its field null.
     */
    @XmlAttribute(name = "logo")
    protected String logo;
    /**
     * Boxed so an absent direction stays null rather than false. Callers of getDirection must
     * handle null.
     */
    @XmlAttribute(name = "direction")
    protected Boolean direction;

    /**
     * Gets the value of the logo property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getLogo() {
        return logo;
    }

    /**
     * Sets the value of the logo property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setLogo(String value) {
        this.logo = value;
    }

    /**
     * Gets the value of the direction property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean getDirection() {
        return direction;
    }

    /**
     * Sets the value of the direction property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setDirection(Boolean value) {
        this.direction = value;
    }

}
