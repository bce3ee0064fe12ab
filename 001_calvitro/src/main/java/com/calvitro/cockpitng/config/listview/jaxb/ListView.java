package com.calvitro.cockpitng.config.listview.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for the list-view root element: the columns of a list, as one root group.
 *
 * <pre>
 * &lt;element name="list-view"&gt;
 *   &lt;complexType&gt;
 *     &lt;sequence&gt;
 *       &lt;element name="group" type="{http://www.calvitro.com/cockpitng/config/listview}listview-group"/&gt;
 *       &lt;element name="dynamicColumnProviders" type="{http://www.calvitro.com/cockpitng/config/listview}listview-dynamicColumnProviders" minOccurs="0"/&gt;
 *     &lt;/sequence&gt;
 *   &lt;/complexType&gt;
 * &lt;/element&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "group", "dynamicColumnProviders" })
@XmlRootElement(name = "list-view")
public class ListView
{

	@XmlElement(required = true)
	protected ListviewGroup group;
	protected ListviewDynamicColumnProviders dynamicColumnProviders;

	public ListviewGroup getGroup()
	{
		return group;
	}

	public void setGroup(final ListviewGroup value)
	{
		this.group = value;
	}

	public ListviewDynamicColumnProviders getDynamicColumnProviders()
	{
		return dynamicColumnProviders;
	}

	public void setDynamicColumnProviders(final ListviewDynamicColumnProviders value)
	{
		this.dynamicColumnProviders = value;
	}
}
