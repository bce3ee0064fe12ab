/* Stand-in for the widget framework (not part of this project): a node of the explorer tree configuration: id and name (a label key). */
package com.calvitro.cockpitng.config.explorertree.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;

@XmlTransient
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class ExplorerTreeNode
{
	@XmlAttribute(name = "id", required = true)
	private String id;

	@XmlAttribute(name = "name")
	private String name;

	public String getId()
	{
		return id;
	}

	public void setId(final String id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(final String name)
	{
		this.name = name;
	}
}
