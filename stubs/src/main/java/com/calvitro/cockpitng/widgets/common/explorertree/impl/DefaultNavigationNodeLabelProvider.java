/* Stand-in for the widget framework (not part of this project): the node's name localized through ZK Labels (key = the node's name key), else its name, else its id. */
package com.calvitro.cockpitng.widgets.common.explorertree.impl;

import com.calvitro.backoffice.navigation.NavigationNode;
import com.calvitro.cockpitng.widgets.common.explorertree.NavigationNodeLabelProvider;

import org.zkoss.util.resource.Labels;

public class DefaultNavigationNodeLabelProvider implements NavigationNodeLabelProvider
{
	@Override
	public String getLabel(final NavigationNode node)
	{
		final String label = node.getNameLocKey() == null ? null : Labels.getLabel(node.getNameLocKey());
		if (label != null)
		{
			return label;
		}
		return node.getName() != null ? node.getName() : node.getId();
	}
}
