package com.calvitro.cockpitng.config.treelist.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 * &lt;element ref="{http://www.calvitro.com/cockpitng/config/treelist}tree-node" maxOccurs="unbounded" minOccurs="0"/>
 * &lt;/sequence>
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "treeNode" })
@XmlRootElement(name = "tree-list")
public class TreeList {

    // Each top-level tree-node becomes one entry, in document order. Nodes nested deeper live in
    // their parent's own list, not here.
    @XmlElement(name = "tree-node")
    protected List<TreeNode> treeNode;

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
        // Created on first read, so the getter never returns null. A tree-list with no nodes gives
        // an empty list that callers can add to.
        if (treeNode == null) {
            treeNode = new ArrayList<TreeNode>();
        }
        return this.treeNode;
    }

}
