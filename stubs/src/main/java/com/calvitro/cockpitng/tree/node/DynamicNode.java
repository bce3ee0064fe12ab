/* Stand-in for the widget framework (not part of this project): a navigation node whose children are made at run time. */
package com.calvitro.cockpitng.tree.node;

import com.calvitro.backoffice.navigation.NavigationNode;

public interface DynamicNode extends NavigationNode
{
	/**
	 * Whether the node itself can be selected although it has children.
	 */
	boolean isSelectable();
}
