package com.calvitro.cockpitng.widgets.common.listview.renderer.impl;

import com.calvitro.cockpitng.config.treelist.jaxb.TreeList;
import com.calvitro.cockpitng.config.treelist.jaxb.TreeNode;
import com.calvitro.cockpitng.type.ObjectValueService;

import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.zkoss.zul.AbstractTreeModel;

/**
 * Tree list model; Extends {@link AbstractTreeModel} and work on {@link TreeList} configuration
 */
public class TreeListModel extends AbstractTreeModel<Object>
{

	private static final long serialVersionUID = 1L;

	private final transient TreeList configuration;
	private final Object data;

	private final transient ObjectValueService objectValueService;

	/**
	 * Creates a {@link TreeListModel} with the given configuration as its root.
	 *
	 * @param configuration
	 *           the tree list configuration describing how data is displayed.
	 */
	public TreeListModel(final TreeList configuration, final Object data, final ObjectValueService objectValueService)
	{
		// The configuration is passed to the base class as the root, and getRoot returns the same
		// object, so the two always agree.
		super(configuration);
		this.configuration = configuration;
		this.objectValueService = objectValueService;
		this.data = data;
	}

	/**
	 * Returns the child of parent at index childNo
	 */
	@Override
	public Object getChild(final Object parent, final int childNo)
	{
		Object returnValue = null;

		// The root is matched by reference, so a TreeList that is equal but a different instance
		// is not treated as the root.
		if (parent == configuration)
		{
			returnValue = configuration.getTreeNode().get(childNo);
		}
		else if (parent instanceof TreeNode)
		{

			// get children from configuration
			final List<TreeNode> children = ((TreeNode) parent).getTreeNode();
			// The index one past the configured children is the extra collection child that
			// getChildCount adds when hasCollectionAttributeAssigned is true. Each call creates a
			// new leaf data object.
			if (childNo == children.size())
			{

				// the extra child after the configured ones holds the collection attribute value
				final String qualifier = ((TreeNode) parent).getQualifier();
				final String configurationContext = ((TreeNode) parent).getContext();

				// wrap the attribute value as leaf data
				returnValue = new TreeListLeafData(configurationContext, objectValueService.getValue(qualifier, data));
			}
			else
			{
				returnValue = children.get(childNo);

			}
		}
		else
		{
			// Only the root and TreeNode instances have children, so asking a leaf data node for a
			// child fails.
			throw new IllegalStateException();
		}

		return returnValue;
	}

	/**
	 * Count of parent's children
	 */
	@Override
	public int getChildCount(final Object parent)
	{

		int returnValue = 0;
		if (parent == configuration)
		{
			returnValue = configuration.getTreeNode().size();

		}
		else if (parent instanceof TreeNode)
		{
			// count children from configuration
			returnValue = ((TreeNode) parent).getTreeNode().size();

			// check if we have collection attribute
			if (hasCollectionAttributeAssigned((TreeNode) parent))
			{
				returnValue++;
			}

		}
		else
		{
			// Leaf data and any other node report no children.
			returnValue = 0;
		}

		return returnValue;
	}

	/**
	 * Returns the configuration as the root
	 */
	@Override
	public Object getRoot()
	{
		return configuration;
	}

	/**
	 * This is true only when the qualifier is non-blank and the resolved value is a Collection. A
	 * null or non-collection value gives false. The value is resolved again on every call.
	 */
	public boolean hasCollectionAttributeAssigned(final TreeNode parent)
	{

		final String qualifier = parent.getQualifier();
		if (StringUtils.isNotBlank(qualifier))
		{

			final Object attributeContent = objectValueService.getValue(qualifier, data);

			if (attributeContent instanceof Collection)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks if it's leaf
	 */
	@Override
	public boolean isLeaf(final Object node)
	{
		if (node == configuration)
		{
			return CollectionUtils.isEmpty(configuration.getTreeNode());
		}
		else if (node instanceof TreeNode)
		{
			// A TreeNode with no configured children is not a leaf if its qualifier resolves to a
			// collection.
			return CollectionUtils.isEmpty(((TreeNode) node).getTreeNode()) && !hasCollectionAttributeAssigned((TreeNode) node);
		}
		else
		{
			return true;
		}
	}

}
