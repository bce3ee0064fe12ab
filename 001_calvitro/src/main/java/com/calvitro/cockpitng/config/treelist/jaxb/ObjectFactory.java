package com.calvitro.cockpitng.config.treelist.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the com.calvitro.cockpitng.config.treelist.jaxb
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.calvitro.cockpitng.config.treelist.jaxb
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link TreeList }
     * 
     */
    public TreeList createTreeList() {
        // The registry lets a package-based JAXBContext find these types. Only TreeList is a root
        // element. TreeNode appears only nested inside tree-list or inside another tree-node.
        return new TreeList();
    }

    /**
     * Create an instance of {@link TreeNode }
     * 
     */
    public TreeNode createTreeNode() {
        return new TreeNode();
    }

}
