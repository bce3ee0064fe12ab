/* Stand-in for the widget framework (not part of this project): builds the navigation tree: a SimpleNode per navigation-node, a TypeNode per type-node, all under one
   root node of id "_y_et_root_", the tree's only root node. */
package com.calvitro.cockpitng.tree.factory.impl;

import com.calvitro.backoffice.navigation.NavigationTree;
import com.calvitro.backoffice.navigation.impl.DefaultNavigationTree;
import com.calvitro.backoffice.navigation.impl.SimpleNode;
import com.calvitro.cockpitng.config.explorertree.jaxb.ExplorerTree;
import com.calvitro.cockpitng.config.explorertree.jaxb.ExplorerTreeNode;
import com.calvitro.cockpitng.config.explorertree.jaxb.NavigationNodeConfig;
import com.calvitro.cockpitng.config.explorertree.jaxb.TypeNodeConfig;
import com.calvitro.cockpitng.core.context.CockpitContext;
import com.calvitro.cockpitng.tree.factory.NavigationTreeFactory;
import com.calvitro.cockpitng.tree.node.TypeNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A node's name and name key are the configured name, else its id. A node's data is the node itself, so a selection
 * sends the node on.
 */
public class DefaultNavigationTreeFactory implements NavigationTreeFactory
{
	public static final String ROOT_NODE_ID = "_y_et_root_";

	@Override
	public NavigationTree createNavigationTree(final ExplorerTree configuration, final CockpitContext context)
	{
		final SimpleNode root = new SimpleNode(ROOT_NODE_ID);
		addNodes(root, configuration.getNodes());
		final DefaultNavigationTree tree = new DefaultNavigationTree();
		tree.setRootNodes(new ArrayList<>(Collections.singletonList(root)));
		return tree;
	}

	private void addNodes(final SimpleNode parent, final List<ExplorerTreeNode> configs)
	{
		for (final ExplorerTreeNode config : configs)
		{
			final SimpleNode node;
			if (config instanceof TypeNodeConfig)
			{
				node = new TypeNode(config.getId(), ((TypeNodeConfig) config).getCode());
			}
			else
			{
				node = new SimpleNode(config.getId());
			}
			final String name = config.getName() != null ? config.getName() : config.getId();
			node.setName(name);
			node.setNameLocKey(name);
			node.setData(node);
			parent.addChild(node);
			if (config instanceof NavigationNodeConfig)
			{
				addNodes(node, ((NavigationNodeConfig) config).getNodes());
			}
		}
	}
}
