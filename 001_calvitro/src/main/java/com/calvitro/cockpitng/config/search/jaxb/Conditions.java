package com.calvitro.cockpitng.config.search.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for conditions complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="conditions">
 * &lt;complexContent>
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * &lt;sequence>
 * &lt;element ref="{http://www.calvitro.com/cockpitng/config/search}condition" maxOccurs="unbounded" minOccurs="0"/>
 * &lt;/sequence>
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "conditions", propOrder = { "condition" })
@XmlSeeAlso(Simple.class)
public class Conditions {

    // With no @XmlElement, this list binds to repeated child elements named condition in the
    // package namespace. Each one becomes an entry in document order.
    protected List<Condition> condition;

    /**
     * Gets the value of the condition property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the condition property.
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getCondition().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Condition }
     * 
     * 
     */
    public List<Condition> getCondition() {
        // Created on first read, so the getter never returns null, even when the document had no
        // condition elements. Callers add to the returned list directly.
        if (condition == null) {
            condition = new ArrayList<Condition>();
        }
        return this.condition;
    }

}
