/*
 * Records which navigation node a widget has selected. Only the id of the unwrapped node goes into
 * the session map, never the node itself. Later checks unwrap the given node the same way and
 * compare ids, so a decorated node and its plain node count as the same selection.
 */
package com.calvitro.backoffice.services.impl;

import com.calvitro.backoffice.navigation.NavigationNode;
import com.calvitro.backoffice.navigation.NavigationNodeDecoratorUtils;

import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * The default service to cache navigation info.
 */
public class DefaultNavigationInfoService extends AbstractWidgetInfoService {
	private static final String SELECTED_NAVIGATION_ITEM_PATH = DefaultNavigationInfoService.class.getName() + "#selectItemPath";

	@Override
	public void saveSelectedInfo(final String widgetUId, final Object info)
	{
		final NavigationNode selectedNode = (NavigationNode)info;
		Objects.requireNonNull(selectedNode);
		// Unwrapping first makes the stored id the inner node's id, which matches what
		// hasSelectedInfo compares against.
		final NavigationNode node = NavigationNodeDecoratorUtils.unwrap(selectedNode);
		storeInfoIntoCache(SELECTED_NAVIGATION_ITEM_PATH, widgetUId, node.getId());
	}

	@Override
	public boolean hasSelectedInfo(final String widgetUId, final Object info)
	{
		final NavigationNode selectedNode = (NavigationNode)info;
		Objects.requireNonNull(selectedNode);
		final Map storedSelectedTreeItemPaths = getSelectedInfoCacheByType(SELECTED_NAVIGATION_ITEM_PATH);
		// Returns false when failover is disabled (no map) or when this widget has stored nothing
		// yet.
		if (Objects.isNull(storedSelectedTreeItemPaths) || !storedSelectedTreeItemPaths.containsKey(widgetUId))
		{
			return false;
		}

		final String storedTreeItemPath = (String) storedSelectedTreeItemPaths.get(widgetUId);
		final NavigationNode value = NavigationNodeDecoratorUtils.unwrap(selectedNode);
		final String treeItemNodeId = value.getId();
		// A node with a null or empty id never matches, even when an empty string was stored.
		// Example: stored "n1" and a node with id "n1" give true, while id "" gives false.
		return StringUtils.isNotEmpty(treeItemNodeId) && storedTreeItemPath.equals(treeItemNodeId);
	}

	@Override
	protected String getWidgetInfoType()
	{
		return SELECTED_NAVIGATION_ITEM_PATH;
	}

}
