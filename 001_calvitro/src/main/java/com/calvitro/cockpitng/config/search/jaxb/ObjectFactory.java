package com.calvitro.cockpitng.config.search.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the com.calvitro.cockpitng.config.search.jaxb
 * package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.calvitro.cockpitng.config.search.jaxb
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Condition }
     * 
     */
    public Condition createCondition() {
        // The @XmlRegistry class lets a JAXBContext built from the package name discover these
        // types. Each method returns a fresh instance whose fields are all null.
        return new Condition();
    }

    /**
     * Create an instance of {@link Conditions }
     * 
     */
    public Conditions createConditions() {
        return new Conditions();
    }

    /**
     * Create an instance of {@link SearchConfig }
     * 
     */
    public SearchConfig createSearchConfig() {
        // SearchConfig is the only class here marked @XmlRootElement, so it is what unmarshalling
        // a search-config document produces.
        return new SearchConfig();
    }

    /**
     * Create an instance of {@link Simple }
     * 
     */
    public Simple createSimple() {
        return new Simple();
    }

    /**
     * Create an instance of {@link Sortby }
     * 
     */
    public Sortby createSortby() {
        return new Sortby();
    }

}
