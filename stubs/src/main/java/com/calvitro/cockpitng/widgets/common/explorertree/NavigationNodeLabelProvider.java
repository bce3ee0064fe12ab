/* Stand-in for the widget framework (not part of this project): the label shown for a navigation node. */
package com.calvitro.cockpitng.widgets.common.explorertree;

import com.calvitro.backoffice.navigation.NavigationNode;

public interface NavigationNodeLabelProvider
{
	String getLabel(NavigationNode node);
}
