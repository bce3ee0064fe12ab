/* Stand-in for the widget framework (not part of this project): unwraps decorated navigation nodes. */
package com.calvitro.backoffice.navigation;

public final class NavigationNodeDecoratorUtils
{
	private NavigationNodeDecoratorUtils()
	{
	}

	/**
	 * @return the node inside any number of decorators; the node itself when it is not decorated
	 */
	public static NavigationNode unwrap(final NavigationNode node)
	{
		NavigationNode result = node;
		while (result instanceof NavigationNodeDecorator)
		{
			result = ((NavigationNodeDecorator) result).getTarget();
		}
		return result;
	}
}
