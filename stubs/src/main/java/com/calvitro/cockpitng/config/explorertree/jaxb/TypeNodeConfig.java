/* Stand-in for the widget framework (not part of this project): the type-node element: a node for the type of the code attribute. */
package com.calvitro.cockpitng.config.explorertree.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "type-node")
@XmlAccessorType(XmlAccessType.FIELD)
public class TypeNodeConfig extends ExplorerTreeNode
{
	@XmlAttribute(name = "code", required = true)
	private String code;

	public String getCode()
	{
		return code;
	}

	public void setCode(final String code)
	{
		this.code = code;
	}
}
