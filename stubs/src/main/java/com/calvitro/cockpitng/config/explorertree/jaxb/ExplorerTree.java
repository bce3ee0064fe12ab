/* Stand-in for the widget framework (not part of this project): the explorer tree configuration: navigation-node and type-node elements. */
package com.calvitro.cockpitng.config.explorertree.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "explorer-tree")
@XmlAccessorType(XmlAccessType.FIELD)
public class ExplorerTree
{
	@XmlElements({ @XmlElement(name = "navigation-node", type = NavigationNodeConfig.class),
			@XmlElement(name = "type-node", type = TypeNodeConfig.class) })
	private List<ExplorerTreeNode> nodes = new ArrayList<>();

	public List<ExplorerTreeNode> getNodes()
	{
		return nodes;
	}
}
