/*
 * Renders the top-level items of the tree shown inside a side-navigation popup, one popup depth
 * per renderer instance. Each such item gets a row, tooltip, icon class and label. The inherited
 * createPopup wires a click that opens the next popup at level + 1. Clicks then run selectRootItem
 * and the inherited delegateSelecting: clicking a leaf detaches the popups under the shared parent
 * component, and clicking a selectable node highlights its first-level ancestor in the main tree
 * held in rootTree.
 */
package com.calvitro.cockpitng.widgets.common.sidenavigation.renderer;

import static java.util.Objects.nonNull;

import com.calvitro.backoffice.navigation.NavigationNode;
import com.calvitro.backoffice.navigation.NavigationNodeDecorator;
import com.calvitro.backoffice.navigation.impl.SimpleNode;
import com.calvitro.cockpitng.core.util.Validate;
import com.calvitro.cockpitng.tree.node.DynamicNode;
import com.calvitro.cockpitng.util.UITools;
import com.calvitro.cockpitng.util.YTestTools;
import com.calvitro.cockpitng.widgets.common.explorertree.renderer.DefaultTreeitemRenderer;
import com.calvitro.cockpitng.widgets.common.sidenavigation.SideNavigationController;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;
import org.zkoss.zul.Popup;
import org.zkoss.zul.Tree;
import org.zkoss.zul.Treecell;
import org.zkoss.zul.Treeitem;

public class DefaultSideNavigationPopupRenderer extends DefaultSideNavigationRenderer
{

	/**
	 * Prefix for spacer div classes; the loop appends the index, so spacer 0 would get
	 * "yw-spacerCell yw-spacer0".
	 */
	private static final String SCLASS_YW_SPACERCELL = "yw-spacerCell yw-spacer";
	/**
	 * Main side-navigation tree, passed unchanged to every nested popup renderer so a selection
	 * can be shown there.
	 */
	private final Tree rootTree;
	/**
	 * Component whose Popup children selectRootItem detaches when a leaf is clicked.
	 */
	private final Component parent;
	/**
	 * Depth of this popup; it feeds the level CSS class of its rows and is incremented for the
	 * popup it opens.
	 */
	private final int level;

	public DefaultSideNavigationPopupRenderer(final SideNavigationController controller, final Tree rootTree,
	                                          final Component parent, final int level)
	{
		super(controller);
		Validate.notNull(String.format("%s requires non-null SideNavigationController", DefaultTreeitemRenderer.class.getName()));
		this.rootTree = rootTree;
		this.parent = parent;
		this.level = level;
	}

	@Override
	public void render(final Treeitem treeItem, final NavigationNode navNode, final int index)
	{
		// Only top-level items of the popup tree get a row here; deeper items are left as they
		// are.
		if (treeItem.getLevel() == 0)
		{
			final Treecell treeCell = createTreeCell(treeItem, navNode, level);

			final String label = getNavigationNodeLabelProvider().getLabel(navNode);
			treeItem.setTooltiptext(label);

			// Dots become underscores so the id can form a CSS class, e.g. "a.b" gives class
			// "y-tree-icon-a_b".
			final String nodeIdWithoutDot = navNode.getId().replace(".", "_");
			UITools.modifySClass(treeCell, SCLASS_YW_TREE_ICON + nodeIdWithoutDot, true);

			final Div treeCellInnerCnt = new Div();
			treeCellInnerCnt.setSclass(SCLASS_YW_TREE_CELL_INNER);
			treeCell.appendChild(treeCellInnerCnt);

			for (int i = 0; i < treeItem.getLevel(); i++)
			{
				final Div spacerTreecell = new Div();
				spacerTreecell.setSclass(SCLASS_YW_SPACERCELL + i);
				treeCellInnerCnt.appendChild(spacerTreecell);
			}
			final Label treeCellLabel = new Label(label);
			YTestTools.modifyYTestId(treeCellLabel, navNode.getId());
			treeCellInnerCnt.appendChild(treeCellLabel);
			// The nested popup gets level + 1, so a level-1 popup opens its children in a level-2
			// popup.
			createPopup(navNode, treeCell, treeItem, rootTree, parent, level + 1);

			// Both listeners react to the same click as the popup-opening listener that
			// createPopup adds for nodes with children.
			treeItem.addEventListener(Events.ON_CLICK, this::selectRootItem);
			treeItem.addEventListener(Events.ON_CLICK, this::delegateSelecting);
		}
	}

	protected void selectRootItem(final Event event)
	{
		final Treeitem treeitem = (Treeitem) event.getTarget();
		// Assumes the item value is a NavigationNodeDecorator wrapping a SimpleNode; any other
		// value fails these casts.
		final SimpleNode navNode = (SimpleNode) ((NavigationNodeDecorator) treeitem.getValue()).getTarget();
		if (CollectionUtils.isEmpty(navNode.getChildren()))
		{
			// a leaf closes all open popups, innermost first
			final List<Component> popups = parent.getChildren().stream()
					.filter(Popup.class::isInstance)
					.collect(Collectors.toList());
			Collections.reverse(popups);
			popups.forEach(Component::detach);

		}

		final boolean isDynamicNode = navNode instanceof DynamicNode;
		final boolean simpleNodeWithChildren =
				navNode instanceof SimpleNode && CollectionUtils.isNotEmpty(navNode.getChildren());
		// The controller decides from the node and the two flags whether this click counts as a
		// selection.
		final boolean isSelectableNode = getController().isSelectableNode(navNode, simpleNodeWithChildren, isDynamicNode);

		if (isSelectableNode)
		{
			// Popup items are not part of rootTree, so the highlight goes to the main-tree item
			// whose decorator target equals the first-level ancestor; if no item matches, nothing
			// is marked.
			final SimpleNode firstLevelRootNode = (SimpleNode)findFirstLevelRootNode(navNode);
			final Treeitem rootTreeitem = rootTree.getItems().stream()
					.filter(item -> nonNull(item.getValue()) && firstLevelRootNode.equals(((NavigationNodeDecorator) item.getValue()).getTarget()))
					.findFirst().orElse(null);
			if(rootTreeitem != null)
			{
				updateSelection(rootTreeitem);
			}
		}
	}

	/**
	 * Walks up until the current node's parent has the root id, e.g. C under B under A under the
	 * root returns A, and a node directly under the root comes back unchanged.
	 */
	public NavigationNode findFirstLevelRootNode(NavigationNode nodeToSelect)
	{
		NavigationNode node = nodeToSelect;
		while (!node.getParent().getId().equals(ROOT_NODE_ID))
		{
			node = node.getParent();
		}
		return node;
	}
}
