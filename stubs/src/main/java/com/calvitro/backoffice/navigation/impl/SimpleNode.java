/* Stand-in for the widget framework (not part of this project): a plain navigation node. */
package com.calvitro.backoffice.navigation.impl;

import com.calvitro.backoffice.navigation.NavigationNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SimpleNode implements NavigationNode, Serializable
{
	private static final long serialVersionUID = 1L;
	private final String id;
	private String name;
	private String nameLocKey;
	private Object data;
	private NavigationNode parent;
	private final List<NavigationNode> children = new ArrayList<>();

	public SimpleNode(final String id)
	{
		this.id = id;
	}

	/**
	 * Appends the child and makes this node its parent when the child is a SimpleNode.
	 */
	public void addChild(final NavigationNode child)
	{
		children.add(child);
		if (child instanceof SimpleNode)
		{
			((SimpleNode) child).setParent(this);
		}
	}

	@Override
	public String getId()
	{
		return id;
	}

	@Override
	public String getName()
	{
		return name;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	@Override
	public String getNameLocKey()
	{
		return nameLocKey;
	}

	public void setNameLocKey(final String nameLocKey)
	{
		this.nameLocKey = nameLocKey;
	}

	@Override
	public Object getData()
	{
		return data;
	}

	public void setData(final Object data)
	{
		this.data = data;
	}

	@Override
	public NavigationNode getParent()
	{
		return parent;
	}

	public void setParent(final NavigationNode parent)
	{
		this.parent = parent;
	}

	@Override
	public List<NavigationNode> getChildren()
	{
		return children;
	}

	@Override
	public String toString()
	{
		return id;
	}
}
