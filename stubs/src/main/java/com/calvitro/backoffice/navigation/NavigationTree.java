/* Stand-in for the widget framework (not part of this project): a navigation tree: its first-level nodes. */
package com.calvitro.backoffice.navigation;

import java.util.List;

public interface NavigationTree
{
	List<NavigationNode> getRootNodes();
}
