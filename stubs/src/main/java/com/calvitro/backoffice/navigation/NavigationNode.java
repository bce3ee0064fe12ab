/* Stand-in for the widget framework (not part of this project): a node of the navigation tree. */
package com.calvitro.backoffice.navigation;

import java.util.List;

public interface NavigationNode
{
	String getId();

	/**
	 * The name; the label provider localizes it through {@link #getNameLocKey()}.
	 */
	String getName();

	String getNameLocKey();

	/**
	 * What a selection of the node sends on.
	 */
	Object getData();

	NavigationNode getParent();

	List<NavigationNode> getChildren();
}
