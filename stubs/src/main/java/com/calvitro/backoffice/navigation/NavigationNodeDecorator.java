/* Stand-in for the widget framework (not part of this project): wraps a navigation node for a tree model; its parent and children come wrapped too, and two decorators
   are equal when their nodes are. */
package com.calvitro.backoffice.navigation;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class NavigationNodeDecorator implements NavigationNode, Serializable
{
	private static final long serialVersionUID = 1L;
	private final NavigationNode target;

	public NavigationNodeDecorator(final NavigationNode target)
	{
		this.target = NavigationNodeDecoratorUtils.unwrap(target);
	}

	public NavigationNode getTarget()
	{
		return target;
	}

	@Override
	public String getId()
	{
		return target.getId();
	}

	@Override
	public String getName()
	{
		return target.getName();
	}

	@Override
	public String getNameLocKey()
	{
		return target.getNameLocKey();
	}

	@Override
	public Object getData()
	{
		return target.getData();
	}

	@Override
	public NavigationNode getParent()
	{
		return target.getParent() == null ? null : new NavigationNodeDecorator(target.getParent());
	}

	@Override
	public List<NavigationNode> getChildren()
	{
		return target.getChildren().stream().map(NavigationNodeDecorator::new).collect(Collectors.toList());
	}

	@Override
	public boolean equals(final Object other)
	{
		return other instanceof NavigationNode
				&& Objects.equals(target, NavigationNodeDecoratorUtils.unwrap((NavigationNode) other));
	}

	@Override
	public int hashCode()
	{
		return Objects.hashCode(target);
	}

	@Override
	public String toString()
	{
		return String.valueOf(target);
	}
}
