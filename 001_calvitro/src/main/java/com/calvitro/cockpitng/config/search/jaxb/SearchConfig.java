package com.calvitro.cockpitng.config.search.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 * &lt;complexContent>
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * &lt;sequence>
 * &lt;element ref="{http://www.calvitro.com/cockpitng/config/search}simple"/>
 * &lt;element ref="{http://www.calvitro.com/cockpitng/config/search}advanced"/>
 * &lt;element ref="{http://www.calvitro.com/cockpitng/config/search}sort-by" maxOccurs="unbounded"/>
 * &lt;/sequence>
 * &lt;attribute name="performIntialSearch" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 * &lt;attribute name="resultSize" type="{http://www.w3.org/2001/XMLSchema}string" />
 * &lt;attribute name="showInitialCriteria" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 * &lt;attribute name="searchHeadlineLabelKey" type="{http://www.w3.org/2001/XMLSchema}string" />
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "simple", "advanced", "sortBy" })
@XmlRootElement(name = "search-config")
public class SearchConfig {

    // advanced uses the same conditions type that Simple extends. The required flag affects only
    // the schema, so an absent advanced element leaves this null.
    @XmlElement(required = true)
    protected Conditions advanced;

    // Documents must spell the attribute exactly as written here. Changing the name stops existing
    // files from setting this value.
    @XmlAttribute(name = "performIntialSearch")
    protected Boolean performIntialSearch;
    // Kept as text. No number parsing or range check happens in this class.
    @XmlAttribute(name = "resultSize")
    protected String resultSize;
    @XmlAttribute(name = "showInitialCriteria")
    protected Boolean showInitialCriteria;
    @XmlAttribute(name = "searchHeadlineLabelKey")
    protected String searchHeadlineLabelKey;

    // propOrder writes simple, advanced and then sort-by, in the order of the schema sequence.
    // Reordering propOrder changes the marshalled output.
    @XmlElement(required = true)
    protected Simple simple;

    // The XML name sort-by differs from the field name. Each repeated sort-by element becomes one
    // list entry, in document order.
    @XmlElement(name = "sort-by", required = true)
    protected List<Sortby> sortBy;

    /**
     * Gets the value of the advanced property.
     * 
     * @return possible object is {@link Conditions }
     * 
     */
    public Conditions getAdvanced() {
        return advanced;
    }

    /**
     * Gets the value of the resultSize property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getResultSize() {
        return resultSize;
    }

    /**
     * Gets the value of the simple property.
     * 
     * @return possible object is {@link Simple }
     * 
     */
    public Simple getSimple() {
        return simple;
    }

    /**
     * Gets the value of the sortBy property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the sortBy property.
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getSortBy().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Sortby }
     * 
     * 
     */
    public List<Sortby> getSortBy() {
        // Created on first read, so the getter never returns null. When no sort-by elements were
        // present, it returns an empty list.
        if (sortBy == null) {
            sortBy = new ArrayList<Sortby>();
        }
        return this.sortBy;
    }

    /**
     * Gets the value of the performIntialSearch property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public boolean isPerformIntialSearch() {
        // An absent attribute counts as true. Only an explicit false turns the initial search off.
        if (performIntialSearch == null) {
            return true;
        }
        else {
            return performIntialSearch;
        }
    }

    /**
     * Gets the value of the showInitialCriteria property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public boolean isShowInitialCriteria() {
        // Same default as isPerformIntialSearch: a missing attribute reads as true.
        if (showInitialCriteria == null) {
            return true;
        }
        else {
            return showInitialCriteria;
        }
    }

    /**
     * Sets the value of the advanced property.
     * 
     * @param value
     *            allowed object is {@link Conditions }
     * 
     */
    public void setAdvanced(final Conditions value) {
        this.advanced = value;
    }

    /**
     * Sets the value of the performIntialSearch property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setPerformIntialSearch(final Boolean value) {
        // Passing null restores the default, and isPerformIntialSearch then reports true.
        this.performIntialSearch = value;
    }

    /**
     * Sets the value of the resultSize property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setResultSize(final String value) {
        this.resultSize = value;
    }

    /**
     * Sets the value of the showInitialCriteria property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setShowInitialCriteria(final Boolean value) {
        // Passing null restores the default, and isShowInitialCriteria then reports true.
        this.showInitialCriteria = value;
    }

    /**
     * Sets the value of the simple property.
     * 
     * @param value
     *            allowed object is {@link Simple }
     * 
     */
    public void setSimple(final Simple value) {
        this.simple = value;
    }

    /**
     * Gets the value of the searchHeadlineLabelKey property.
     * 
     * @return possible object is {@link String }
     */
    public String getSearchHeadlineLabelKey() {
        return searchHeadlineLabelKey;
    }

    /**
     * Sets the value of the searchHeadlineLabelKey property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setSearchHeadlineLabelKey(final String value) {
        this.searchHeadlineLabelKey = value;
    }

}
