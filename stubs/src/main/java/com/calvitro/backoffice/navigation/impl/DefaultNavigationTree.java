/* Stand-in for the widget framework (not part of this project): the plain navigation tree. */
package com.calvitro.backoffice.navigation.impl;

import com.calvitro.backoffice.navigation.NavigationNode;
import com.calvitro.backoffice.navigation.NavigationTree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DefaultNavigationTree implements NavigationTree, Serializable
{
	private static final long serialVersionUID = 1L;
	private List<NavigationNode> rootNodes = new ArrayList<>();

	@Override
	public List<NavigationNode> getRootNodes()
	{
		return rootNodes;
	}

	public void setRootNodes(final List<NavigationNode> rootNodes)
	{
		this.rootNodes = rootNodes;
	}
}
