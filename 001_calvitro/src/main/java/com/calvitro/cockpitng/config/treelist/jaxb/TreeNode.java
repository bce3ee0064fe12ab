package com.calvitro.cockpitng.config.treelist.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for tree-node complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="tree-node">
 * &lt;complexContent>
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * &lt;sequence>
 * &lt;element ref="{http://www.calvitro.com/cockpitng/config/treelist}tree-node" maxOccurs="unbounded" minOccurs="0"/>
 * &lt;/sequence>
 * &lt;attribute name="context" type="{http://www.w3.org/2001/XMLSchema}string" />
 * &lt;attribute name="label" type="{http://www.w3.org/2001/XMLSchema}string" />
 * &lt;attribute name="qualifier" type="{http://www.w3.org/2001/XMLSchema}string" />
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tree-node", propOrder = { "treeNode" })
public class TreeNode {

    // context, label and qualifier are all optional, and any of them may be null. Nothing in this
    // class derives one from another or supplies a fallback.
    @XmlAttribute(name = "context")
    protected String context;
    @XmlAttribute(name = "label")
    protected String label;
    @XmlAttribute(name = "qualifier")
    protected String qualifier;

    // The structure is recursive. Children are the same type under the same element name, so the
    // depth of the tree is limited only by the document. propOrder names just this list, because
    // attributes have no position in the sequence.
    @XmlElement(name = "tree-node")
    protected List<TreeNode> treeNode;

    /**
     * Gets the value of the context property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getContext() {
        return context;
    }

    /**
     * Sets the value of the context property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setContext(final String value) {
        this.context = value;
    }

    /**
     * Gets the value of the label property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the value of the label property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setLabel(final String value) {
        this.label = value;
    }

    /**
     * Gets the value of the qualifier property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getQualifier() {
        return qualifier;
    }

    /**
     * Sets the value of the qualifier property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setQualifier(final String value) {
        this.qualifier = value;
    }

    /**
     * Gets the value of the treeNode property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the treeNode property.
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getTreeNode().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link TreeNode }
     * 
     * 
     */
    public List<TreeNode> getTreeNode() {
        // Created on first read, so the getter never returns null. For a leaf it returns an empty
        // list, and a tree walk can stop on isEmpty without a null check. Reading a leaf this way
        // does not change the marshalled output, since an empty list writes no child elements.
        if (treeNode == null) {
            treeNode = new ArrayList<TreeNode>();
        }
        return this.treeNode;
    }

}
