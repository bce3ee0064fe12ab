/*
 * Renders each item of the tree list and keeps its open and selected state in step with the
 * controller's tree list state for the shown data. Configured nodes get their label, and any other
 * node is taken as leaf data whose values go into a list built by the default tree list renderer,
 * labelled with the value count. After rendering, the item's model path is looked up in the
 * expanded and selected path holders to restore its state, and an open listener writes later
 * expand or collapse changes back into the expanded holder.
 */
package com.calvitro.cockpitng.widgets.common.listview.renderer.impl;

import com.calvitro.cockpitng.config.treelist.jaxb.TreeNode;
import com.calvitro.cockpitng.core.config.CockpitConfigurationException;

import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Tree;
import org.zkoss.zul.Treecell;
import org.zkoss.zul.Treeitem;
import org.zkoss.zul.TreeitemRenderer;
import org.zkoss.zul.Treerow;

/**
 * Implementation of {@link TreeitemRenderer}
 *
 */
public class TreeListTreeRenderer implements TreeitemRenderer<Object>
{

	private final Object data;
	private final DefaultTreeListRenderer defaultTreeListRenderer;
	private final Grid grid;

	private final Tree tree;

	public TreeListTreeRenderer(final DefaultTreeListRenderer defaultTreeListRenderer, final Object data, final Grid grid,
			final Tree tree)
	{
		this.defaultTreeListRenderer = defaultTreeListRenderer;
		this.grid = grid;
		this.data = data;
		this.tree = tree;
	}

	@Override
	public void render(final Treeitem treeItem, final Object node, final int index) throws CockpitConfigurationException
	{
		if (node instanceof TreeNode)
		{
			treeItem.setLabel(((TreeNode) node).getLabel());
		}
		else
		{
			// Any node that is not a TreeNode is cast here, so a node of another type fails with a
			// ClassCastException.
			final TreeListLeafData elements = (TreeListLeafData) node;
			// The row is built only while the item has no children, so rendering the same item
			// again does not append a second list.
			if (treeItem.getChildren().isEmpty())
			{
				final Treerow row = new Treerow();
				final Treecell cell = new Treecell();
				cell.appendChild(defaultTreeListRenderer.generateList(elements, treeItem.getLevel(), grid));
				row.appendChild(cell);
				treeItem.appendChild(row);
			}
			// The label needs a non-null value collection, because its size is read directly.
			treeItem.setLabel(defaultTreeListRenderer.getController().getLabel("treelist.general.size",
					new String[] { String.valueOf(elements.getValue().size()) }));
		}
		treeItem.setValue(node);

		// The path is an int[] of child indexes from the root, for example {0, 1} for the second
		// child of the first node, and the holders compare it by content.
		final int[] currentPath = tree.getModel().getPath(node);
		final TreePathsHolder expandedPaths = defaultTreeListRenderer.getController().getTreeListState()
				.getExpandedTreePaths(data);
		final TreePathsHolder selectedPaths = defaultTreeListRenderer.getController().getTreeListState()
				.getSelectedTreePaths(data);

		// A path absent from either holder leaves the item closed and unselected.
		treeItem.setOpen(expandedPaths.contains(currentPath));
		final boolean selected = selectedPaths.contains(currentPath);
		treeItem.setSelected(selected);
		// The listener is added on the first render only; rendering the same item again keeps it.
		// TreePathsHolder.add ignores a path it already holds, so repeated calls store no duplicates.
		if (treeItem.isListenerAvailable(Events.ON_OPEN, true))
		{
			return;
		}
		treeItem.addEventListener(Events.ON_OPEN, new EventListener<Event>()
		{
			@Override
			public void onEvent(final Event event)
			{
				// The path is looked up again when the event fires, so the stored path matches the
				// model at that moment instead of at render time.
				final int[] path = tree.getModel().getPath(node);
				if (treeItem.isOpen())
				{
					expandedPaths.add(path);
				}
				else
				{
					expandedPaths.remove(path);
				}
			}
		});
	}
}
