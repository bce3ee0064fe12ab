package com.calvitro.cockpitng.config.listview.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for listview-cell-renderer complex type: the renderer of a column, named by a Spring bean or a class.
 *
 * <pre>
 * &lt;complexType name="listview-cell-renderer"&gt;
 *   &lt;attribute name="spring-bean" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *   &lt;attribute name="class" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listview-cell-renderer")
public class ListviewCellRenderer
{

	@XmlAttribute(name = "spring-bean")
	protected String springBean;
	@XmlAttribute(name = "class")
	protected String clazz;

	public String getSpringBean()
	{
		return springBean;
	}

	public void setSpringBean(final String value)
	{
		this.springBean = value;
	}

	public String getClazz()
	{
		return clazz;
	}

	public void setClazz(final String value)
	{
		this.clazz = value;
	}
}
