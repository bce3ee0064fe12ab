/* Stand-in for the widget framework (not part of this project): the ZK tree model of a navigation tree. Every node it hands out is wrapped in a NavigationNodeDecorator;
   the root (not shown) is the tree's only root node, or a node of id "_y_et_root_" whose children are its root nodes. */
package com.calvitro.cockpitng.widgets.common.explorertree.model;

import com.calvitro.backoffice.navigation.NavigationNode;
import com.calvitro.backoffice.navigation.NavigationNodeDecorator;
import com.calvitro.backoffice.navigation.NavigationNodeDecoratorUtils;
import com.calvitro.backoffice.navigation.NavigationTree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.zkoss.zul.AbstractTreeModel;

public class DefaultExplorerTreeModel extends AbstractTreeModel<NavigationNode>
{
	private static final long serialVersionUID = 1L;
	public static final String ROOT_NODE_ID = "_y_et_root_";

	/**
	 * @param tree the tree, or null for a model without a root
	 */
	public DefaultExplorerTreeModel(final NavigationTree tree)
	{
		super(tree == null ? null : new NavigationNodeDecorator(tree.getRootNodes().size() == 1
				? NavigationNodeDecoratorUtils.unwrap(tree.getRootNodes().get(0)) : new RootNode(tree.getRootNodes())));
	}

	@Override
	public NavigationNode getChild(final NavigationNode parent, final int index)
	{
		return parent.getChildren().get(index);
	}

	@Override
	public int getChildCount(final NavigationNode parent)
	{
		return parent == null ? 0 : parent.getChildren().size();
	}

	@Override
	public boolean isLeaf(final NavigationNode node)
	{
		return getChildCount(node) == 0;
	}

	/**
	 * The root: it holds the tree's root nodes without becoming their parent.
	 */
	private static final class RootNode implements NavigationNode, Serializable
	{
		private static final long serialVersionUID = 1L;
		private final List<NavigationNode> children = new ArrayList<>();

		private RootNode(final List<NavigationNode> rootNodes)
		{
			for (final NavigationNode node : rootNodes)
			{
				children.add(NavigationNodeDecoratorUtils.unwrap(node));
			}
		}

		@Override
		public String getId()
		{
			return ROOT_NODE_ID;
		}

		@Override
		public String getName()
		{
			return ROOT_NODE_ID;
		}

		@Override
		public String getNameLocKey()
		{
			return ROOT_NODE_ID;
		}

		@Override
		public Object getData()
		{
			return null;
		}

		@Override
		public NavigationNode getParent()
		{
			return null;
		}

		@Override
		public List<NavigationNode> getChildren()
		{
			return children;
		}
	}
}
