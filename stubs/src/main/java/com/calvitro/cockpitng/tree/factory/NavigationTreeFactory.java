/* Stand-in for the widget framework (not part of this project): builds the navigation tree from the explorer tree configuration. */
package com.calvitro.cockpitng.tree.factory;

import com.calvitro.backoffice.navigation.NavigationTree;
import com.calvitro.cockpitng.config.explorertree.jaxb.ExplorerTree;
import com.calvitro.cockpitng.core.context.CockpitContext;

public interface NavigationTreeFactory
{
	NavigationTree createNavigationTree(ExplorerTree configuration, CockpitContext context);
}
