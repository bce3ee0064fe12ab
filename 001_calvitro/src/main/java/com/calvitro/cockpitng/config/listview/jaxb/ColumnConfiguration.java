package com.calvitro.cockpitng.config.listview.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for columnConfiguration complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="columnConfiguration"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://www.calvitro.com/cockpitng/config/listview}renderer" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="header-renderer-bean" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="visible" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *       &lt;attribute name="sortable" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *       &lt;attribute name="editable" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="width" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="merge-mode" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "columnConfiguration", propOrder =
		{ "renderer" })
@XmlSeeAlso(
		{ ListviewCustom.class, ListviewProperty.class })
public abstract class ColumnConfiguration
{

	// Has no annotation; with field access JAXB maps it to the renderer element by its field name.
	protected ListviewCellRenderer renderer;
	// Attributes are not listed in propOrder because XML attributes carry no order.
	@XmlAttribute(name = "header-renderer-bean")
	protected String headerRendererBean;
	@XmlAttribute(name = "visible")
	protected Boolean visible;
	@XmlAttribute(name = "sortable")
	protected Boolean sortable;
	@XmlAttribute(name = "editable")
	protected Boolean editable;
	// The column name; OLQAttributesListviewConfigAdapter matches tenant preferences against this
	// value.
	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "width")
	protected String width;
	@XmlAttribute(name = "merge-mode")
	protected String mergeMode;

	/**
	 * Gets the value of the renderer property.
	 *
	 * @return possible object is {@link ListviewCellRenderer }
	 *
	 */
	public ListviewCellRenderer getRenderer()
	{
		return renderer;
	}

	/**
	 * Sets the value of the renderer property.
	 *
	 * @param value
	 *           allowed object is {@link ListviewCellRenderer }
	 *
	 */
	public void setRenderer(final ListviewCellRenderer value)
	{
		this.renderer = value;
	}

	/**
	 * Gets the value of the headerRendererBean property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getHeaderRendererBean()
	{
		return headerRendererBean;
	}

	/**
	 * Sets the value of the headerRendererBean property.
	 *
	 * @param value
	 *           allowed object is {@link String }
	 *
	 */
	public void setHeaderRendererBean(final String value)
	{
		this.headerRendererBean = value;
	}

	/**
	 * Gets the value of the visible property.
	 *
	 * @return possible object is {@link Boolean }
	 *
	 */
	public boolean isVisible()
	{
		// The visible attribute defaults to true when it is absent, like sortable and editable.
		if (visible == null)
		{
			return true;
		}
		else
		{
			return visible.booleanValue();
		}
	}

	/**
	 * Sets the value of the visible property.
	 *
	 * @param value
	 *           allowed object is {@link Boolean }
	 *
	 */
	public void setVisible(final Boolean value)
	{
		this.visible = value;
	}

	/**
	 * Gets the value of the sortable property.
	 *
	 * @return possible object is {@link Boolean }
	 *
	 */
	public boolean isSortable()
	{
		// The sortable attribute defaults to true when it is absent.
		if (sortable == null)
		{
			return true;
		}
		else
		{
			return sortable.booleanValue();
		}
	}

	/**
	 * Sets the value of the sortable property.
	 *
	 * @param value
	 *           allowed object is {@link Boolean }
	 *
	 */
	public void setSortable(final Boolean value)
	{
		this.sortable = value;
	}

	/**
	 * Gets the value of the editable property.
	 *
	 * @return possible object is {@link Boolean }
	 *
	 */
	public boolean isEditable()
	{
		// The editable attribute defaults to true when it is absent.
		if (editable == null)
		{
			return true;
		}
		else
		{
			return editable.booleanValue();
		}
	}

	/**
	 * Sets the value of the editable property.
	 *
	 * @param value
	 *           allowed object is {@link Boolean }
	 *
	 */
	public void setEditable(final Boolean value)
	{
		this.editable = value;
	}

	/**
	 * Gets the value of the name property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Sets the value of the name property.
	 *
	 * @param value
	 *           allowed object is {@link String }
	 *
	 */
	public void setName(final String value)
	{
		this.name = value;
	}

	/**
	 * Gets the value of the width property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getWidth()
	{
		return width;
	}

	/**
	 * Sets the value of the width property.
	 *
	 * @param value
	 *           allowed object is {@link String }
	 *
	 */
	public void setWidth(final String value)
	{
		this.width = value;
	}

	/**
	 * Gets the value of the mergeMode property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getMergeMode()
	{
		return mergeMode;
	}

	/**
	 * Sets the value of the mergeMode property.
	 *
	 * @param value
	 *           allowed object is {@link String }
	 *
	 */
	public void setMergeMode(final String value)
	{
		this.mergeMode = value;
	}

}
