/*
 * Renders the top level of the side-navigation tree and builds the popups that show each node's
 * children. render builds the row and cell through createTreeCell, which also applies the level
 * and selection classes through applyCss, and then attaches click listeners. createPopup opens a
 * popup whose tree uses DefaultSideNavigationPopupRenderer. delegateSelecting hands the click to
 * the controller, moves the highlight and stores the selected node per widget in the navigation
 * info service. Render also reads that stored id back once and asks the controller to select it.
 */
package com.calvitro.cockpitng.widgets.common.sidenavigation.renderer;

import com.calvitro.backoffice.navigation.NavigationNode;
import com.calvitro.backoffice.navigation.NavigationNodeDecoratorUtils;
import com.calvitro.backoffice.navigation.TreeNodeSelector;
import com.calvitro.backoffice.navigation.impl.DefaultNavigationTree;
import com.calvitro.cockpitng.core.util.Validate;
import com.calvitro.cockpitng.testing.annotation.InextensibleMethod;
import com.calvitro.cockpitng.tree.node.TypeNode;
import com.calvitro.cockpitng.util.BackofficeSpringUtil;
import com.calvitro.cockpitng.util.ClickTrackingTools;
import com.calvitro.cockpitng.util.UITools;
import com.calvitro.cockpitng.util.YTestTools;
import com.calvitro.cockpitng.widgets.common.explorertree.NavigationNodeLabelProvider;
import com.calvitro.cockpitng.widgets.common.explorertree.model.DefaultExplorerTreeModel;
import com.calvitro.cockpitng.widgets.common.explorertree.renderer.DefaultTreeitemRenderer;
import com.calvitro.cockpitng.widgets.common.sidenavigation.SideNavigationController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.OpenEvent;
import org.zkoss.zul.Div;
import org.zkoss.zul.Popup;
import org.zkoss.zul.Tree;
import org.zkoss.zul.Treecell;
import org.zkoss.zul.Treeitem;
import org.zkoss.zul.TreeitemRenderer;
import org.zkoss.zul.Treerow;

public class DefaultSideNavigationRenderer implements TreeitemRenderer<NavigationNode>
{
	/**
	 * Level classes are this prefix plus level + 1, e.g. "yw-navigationNode-level1" for level 0.
	 */
	private static final String SCLASS_YW_TREE_NODE_SCLASS = "yw-navigationNode-level";
	private static final String SCLASS_YW_OPENED_SCLASS = "yw-opened";
	protected static final String SCLASS_YW_SELECTED_SCLASS = "yw-selected";
	private static final String SCLASS_YW_NAVIGATION_NODE_CANNOT_ACCESS = "yw-navigationNode-cannot-access";
	private static final String SCLASS_YW_TREE_ICON_NODE = "y-tree-icon y-tree-icon-";
	private static final String SCLASS_YW_SIDE_NAVIGATION_EXPAND_ICON = "yw-sideNavigation-expand-icon";
	private static final String SCLASS_YW_SIDE_NAVIGATION_POPUP = "yw-sideNavigation-popup";
	private static final String POPUP_POSITION = "end_before";

	protected static final String SCLASS_YW_TREE_CELL_INNER = "yw-treeCellInner";
	protected static final String SCLASS_YW_TREE_ICON = "y-tree-icon-";
	protected static final String LABEL_PROVIDER_BEAN = "sideNavigationNodeLabelProvider";
	/**
	 * Id of the hidden root node; every upward walk stops at the child of the node with this id.
	 */
	protected static final String ROOT_NODE_ID = "_y_et_root_";

	private final SideNavigationController controller;
	/**
	 * Set once a stored selection has been handed to the controller, so later renders skip the
	 * lookup.
	 */
	private boolean isPerformLastRecover = false;

	public DefaultSideNavigationRenderer(final SideNavigationController controller)
	{
		Validate.notNull(String.format("%s requires non-null SideNavigationController", DefaultTreeitemRenderer.class.getName()));
		this.controller = controller;
	}

	@Override
	public void render(final Treeitem treeItem, final NavigationNode navNode, final int index)
	{
		// Only first-level items are rendered here; deeper nodes are shown in popups instead.
		if (treeItem.getLevel() == 0)
		{
			final Treecell treeCell = createTreeCell(treeItem, navNode, 0);

			final String label = getNavigationNodeLabelProvider().getLabel(navNode);
			treeItem.setTooltiptext(label);

			final Div treeCellInnerCnt = new Div();
			treeCellInnerCnt.setSclass(SCLASS_YW_TREE_CELL_INNER);
			treeCell.appendChild(treeCellInnerCnt);

			final String nodeIdWithoutDot = navNode.getId().replace(".", "_");
			UITools.modifySClass(treeCell, SCLASS_YW_TREE_ICON + nodeIdWithoutDot, true);
			final Div iconDiv = new Div();
			iconDiv.setParent(treeCellInnerCnt);
			iconDiv.setSclass(SCLASS_YW_TREE_ICON_NODE + nodeIdWithoutDot);

			// Top-level items open level-1 popups; the item's great-grandparent (item, tree
			// children, tree) is passed as the component whose popups a leaf click closes.
			createPopup(navNode, treeCell, treeItem, treeItem.getTree(), treeItem.getParent().getParent().getParent(), 1);

			treeItem.addEventListener(Events.ON_CLICK, this::delegateSelecting);

			// Runs on every top-level render until a stored id is found; while none is stored the
			// flag stays false and the lookup repeats.
			recoverLastSelectedItemFromSession();

		}
	}

	private void recoverLastSelectedItemFromSession()
	{
		if(isPerformLastRecover)
		{
			return;
		}

		final String sideNavigationUId = getController().getWidgetslot().getWidgetInstance().getId();
		final String selectedItemId = (String) getController().getNavigationInfoService().getSelectedInfo(sideNavigationUId);

		if(StringUtils.isNotEmpty(selectedItemId))
		{
			getController().handleExternalNodeIdSelection(new TreeNodeSelector(selectedItemId, true));
			isPerformLastRecover = true;
		}
	}

	protected Treecell createTreeCell(final Treeitem treeItem, final NavigationNode navNode, final int level)
	{
		YTestTools.modifyYTestId(treeItem, "TreeTest" + navNode.getName());
		// The node is stored as the item value before applyCss reads it back to compare against
		// the selected path.
		treeItem.setValue(navNode);

		final Treerow treeRow = new Treerow();
		treeRow.setParent(treeItem);
		ClickTrackingTools.modifyClickTrackingId(treeRow, navNode.getNameLocKey());

		final Treecell treeCell = new Treecell();
		treeCell.setParent(treeRow);

		// Only nodes with children get the expand-icon class.
		if (CollectionUtils.isNotEmpty(navNode.getChildren()))
		{
			treeCell.addSclass(SCLASS_YW_SIDE_NAVIGATION_EXPAND_ICON);
		}
		applyCss(treeItem, level);

		return treeCell;
	}

	protected void createPopup(final NavigationNode navNode, final Treecell treeCell, final Treeitem treeItem, final Tree rootTree,
	                           final Component parent, final int level)
	{
		final List<NavigationNode> children = navNode.getChildren();
		// Leaves get no popup listener, so clicking them only selects.
		if (CollectionUtils.isNotEmpty(children))
		{
			// Each click builds a fresh popup and tree; the ON_OPEN listener below detaches the
			// popup once it closes, so closed popups do not pile up.
			treeItem.addEventListener(Events.ON_CLICK, e -> {
				final Popup popup = new Popup();
				popup.setParent(treeItem.getParent().getParent().getParent());
				popup.addSclass(SCLASS_YW_SIDE_NAVIGATION_POPUP);
				final Tree tree = new Tree();
				final DefaultNavigationTree navigationTree = new DefaultNavigationTree();
				// The popup tree's root list holds just this node, and the popup renderer draws it
				// from there.
				final List<NavigationNode> nodes = Arrays.asList(navNode);
				navigationTree.setRootNodes(nodes);
				tree.setItemRenderer(new DefaultSideNavigationPopupRenderer(getController(), rootTree, parent, level));
				tree.setModel(new DefaultExplorerTreeModel(navigationTree));
				tree.setParent(popup);

				popup.open(treeCell, POPUP_POSITION);

				// A popup reports its closing as an onOpen event that is not open.
				popup.addEventListener(Events.ON_OPEN, event -> {
					if (!((OpenEvent) event).isOpen())
					{
						popup.detach();
					}
				});

			});
		}
	}

	protected void delegateSelecting(final Event event)
	{
		final Treeitem treeitem = (Treeitem) event.getTarget();
		// The highlight moves only when the controller accepts the selection, while the opened
		// class follows the item's open state either way.
		if (getController().handleTreeSelection(treeitem))
		{
			updateSelection(treeitem);
		}
		UITools.modifySClass(treeitem.getTreerow(), SCLASS_YW_OPENED_SCLASS, treeitem.isOpen());

		saveSelectedTreeItemIntoCurrentSession(treeitem);

	}


	private void saveSelectedTreeItemIntoCurrentSession(final Treeitem treeitem)
	{
		// Only nodes the controller reports as selectable are stored, keyed by the side-navigation
		// widget instance id.
		if(getController().isCanSelectableNode(treeitem))
		{
			final String sideNavigationUId = getController().getWidgetslot().getWidgetInstance().getId();
			getController().getNavigationInfoService().saveSelectedInfo(sideNavigationUId, treeitem.getValue());
		}
	}

	protected void applyCss(final Treeitem treeItem, final int level)
	{
		final Treerow treeRow = treeItem.getTreerow();
		UITools.modifySClass(treeRow, SCLASS_YW_TREE_NODE_SCLASS + (level + 1), true);

		// The selected node from the widget model expands to itself plus its ancestors below the
		// root, so every row on that path is highlighted.
		final List<NavigationNode> nodeToSelects = findSelectedNodes(getController().getWidgetInstanceManager().getModel()
		                                                                    .getValue(SideNavigationController.SELECTED_NODE,
		                                                                              NavigationNode.class));
		UITools.modifySClass(treeRow, SCLASS_YW_SELECTED_SCLASS,
		                     !nodeToSelects.isEmpty() && nodeToSelects
				                     .contains(NavigationNodeDecoratorUtils.unwrap(treeItem.getValue())));
		applyCssForNotAccessibleNodes(treeItem, treeRow);
	}

	private void applyCssForNotAccessibleNodes(final Treeitem treeItem, final Treerow treerow)
	{
		final Object value = NavigationNodeDecoratorUtils.unwrap(treeItem.getValue());
		// Only type nodes are checked; a type the user cannot read gets the cannot-access class,
		// which this code never removes.
		if (value instanceof TypeNode)
		{
			final TypeNode typeNode = (TypeNode) value;
			final boolean canReadType = getController().getPermissionFacade().canReadType(typeNode.getCode());
			if (!canReadType)
			{
				UITools.modifySClass(treerow, SCLASS_YW_NAVIGATION_NODE_CANNOT_ACCESS,true);
			}
		}
	}

	/**
	 * Collects the unwrapped node and its ancestors up to the child of the root, e.g. C under B
	 * under A gives [C, B, A]; null gives an empty list.
	 */
	public List<NavigationNode> findSelectedNodes(NavigationNode nodeToSelect)
	{
		if (nodeToSelect != null)
		{
			NavigationNode node = nodeToSelect;
			List<NavigationNode> nodeToSelects = new ArrayList<>();
			nodeToSelects.add(NavigationNodeDecoratorUtils.unwrap(node));

			while (!node.getParent().getId().equals(ROOT_NODE_ID))
			{
				node = node.getParent();
				nodeToSelects.add(NavigationNodeDecoratorUtils.unwrap(node));
			}
			return nodeToSelects;
		}
		return new ArrayList<>();
	}

	protected void updateSelection(final Treeitem selectedTreeItem)
	{
		// Only visible items are cleared, so hidden items keep any selected class they already
		// had.
		for (final Treeitem treeItem : selectedTreeItem.getTree().getItems())
		{
			if (treeItem.isVisible())
			{
				final Treerow row = treeItem.getTreerow();
				UITools.modifySClass(row, SCLASS_YW_SELECTED_SCLASS, false);
			}
		}
		final Treerow treeRow = selectedTreeItem.getTreerow();
		UITools.modifySClass(treeRow, SCLASS_YW_SELECTED_SCLASS, true);
	}

	protected SideNavigationController getController()
	{
		return controller;
	}

	@InextensibleMethod
	NavigationNodeLabelProvider getNavigationNodeLabelProvider()
	{
		// Fetches the label provider bean by name on every call.
		return BackofficeSpringUtil.getBean(LABEL_PROVIDER_BEAN);
	}

}
