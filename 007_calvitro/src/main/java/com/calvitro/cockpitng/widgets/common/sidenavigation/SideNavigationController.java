package com.calvitro.cockpitng.widgets.common.sidenavigation;

import com.calvitro.backoffice.navigation.NavigationNode;
import com.calvitro.backoffice.navigation.NavigationNodeDecoratorUtils;
import com.calvitro.backoffice.navigation.NavigationTree;
import com.calvitro.backoffice.navigation.TreeNodeSelector;
import com.calvitro.backoffice.navigation.impl.SimpleNode;
import com.calvitro.backoffice.services.WidgetInfoService;
import com.calvitro.cockpitng.annotations.SocketEvent;
import com.calvitro.cockpitng.config.explorertree.jaxb.ExplorerTree;
import com.calvitro.cockpitng.core.config.CockpitConfigurationException;
import com.calvitro.cockpitng.core.config.CockpitConfigurationNotFoundException;
import com.calvitro.cockpitng.core.config.impl.DefaultConfigContext;
import com.calvitro.cockpitng.core.context.CockpitContext;
import com.calvitro.cockpitng.core.context.impl.DefaultCockpitContext;
import com.calvitro.cockpitng.dataaccess.facades.permissions.PermissionFacade;
import com.calvitro.cockpitng.dataaccess.facades.type.TypeFacade;
import com.calvitro.cockpitng.testing.annotation.InextensibleMethod;
import com.calvitro.cockpitng.tree.factory.NavigationTreeFactory;
import com.calvitro.cockpitng.tree.node.DynamicNode;
import com.calvitro.cockpitng.tree.node.TypeNode;
import com.calvitro.cockpitng.util.BackofficeSpringUtil;
import com.calvitro.cockpitng.util.DefaultWidgetController;
import com.calvitro.cockpitng.widgets.common.explorertree.model.DefaultExplorerTreeModel;
import com.calvitro.cockpitng.widgets.common.sidenavigation.renderer.DefaultSideNavigationRenderer;

import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.select.annotation.WireVariable;
import org.zkoss.zul.AbstractTreeModel;
import org.zkoss.zul.Button;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Tree;
import org.zkoss.zul.Treeitem;
import org.zkoss.zul.TreeitemRenderer;

/**
 * The main definition of side navigation widget and its components. It displays a navigation tree built from the explorer
 * tree configuration and selects nodes on request of external components (other widgets). It provides definition of the
 * widget controller.
 */
public class SideNavigationController extends DefaultWidgetController
{

	/**
	 * Socket name used to receive the id of a node which needs to be selected in the tree component.
	 */
	public static final String SOCKET_IN_NODE_ID_SELECTED = "nodeIdSelected";

	/**
	 * Socket name used to send a selector built from the data property of the selected {@link NavigationNode}.
	 */
	public static final String SOCKET_OUT_NODE_ID_SELECTED = "nodeIdSelected";

	public static final String SOCKET_OUT_DATA_SELECTED = "dataSelected";
	public static final String SOCKET_OUT_ON_SEARCH_BUTTON_CLICK = "onSearchButtonClick";

	/**
	 * Setting name used to retrieve an id of Explorer Tree configuration.
	 */
	public static final String SETTING_CONFIGURATION_CONTEXT = "explorerTreeConfigCtx";
	/**
	 * Setting name used to retrieve information about whether search button should be displayed.
	 */
	public static final String SETTING_HAS_SEARCH_BUTTON = "hasSearchButton";

	private static final String LABEL_NO_PERMISSION_TO_NODE = "general.no.permission.to.node";
	private static final String LABEL_NO_PERMISSION_BOX_TITLE = "general.no.permission.message.box.title";
	public static final String SELECTED_NODE = "selectedNode";
	public static final String TREE_CONTEXT = "treeContext";
	public static final String TREE_ITEM_RENDERER_SETTING = "treeItemRenderer";
	public static final String CANNOT_RETRIEVE_EXPLORER_TREE_WIDGET_CONFIGURATION_MSG = "Cannot retrieve explorer tree widget configuration";
	private static final Logger LOG = LoggerFactory.getLogger(SideNavigationController.class);

	@WireVariable
	private transient NavigationTreeFactory navigationTreeFactory;
	@WireVariable
	private transient PermissionFacade permissionFacade;
	@WireVariable
	private transient TypeFacade typeFacade;
	@Wire
	private Tree sideNavigationTree;
	@Wire
	protected Button searchBtn;
	private AbstractTreeModel<NavigationNode> treeModel;

	private transient WidgetInfoService navigationInfoService;

	@Override
	public void initialize(final Component comp)
	{
		// The model must exist before restoreState, which binds it to the tree and looks nodes up
		// in it.
		setTreeModel(createTreeModel());
		restoreState();
		if (getWidgetSettings().getBoolean(SETTING_HAS_SEARCH_BUTTON))
		{
			getSearchBtn().addEventListener(Events.ON_CLICK, event -> onSearchButtonClick());
		}
		else
		{
			getSearchBtn().setVisible(false);
		}

		/* Recover latest selected tree item from session. */
		recoverLastSelectedItemFromSession();
	}

	/**
	 * If a recently selected tree item is present inside the session, this searches for the tree item and selects it.
	 *
	 */
	private void recoverLastSelectedItemFromSession()
	{
		final String sideNavigationUId = getWidgetslot().getWidgetInstance().getId();
		final String lastSelectedItem = (String) getNavigationInfoService().getSelectedInfo(sideNavigationUId);
		if (StringUtils.isNotEmpty(lastSelectedItem))
		{
			// The selector is built with trigger false, so recovery only selects and refreshes and
			// sends no dataSelected output. A null or empty stored id skips recovery.
			handleExternalNodeIdSelection(new TreeNodeSelector(lastSelectedItem, false));
		}
	}

	private void onSearchButtonClick()
	{
		// The payload is always false.
		sendOutput(SOCKET_OUT_ON_SEARCH_BUTTON_CLICK, false);
	}

	/**
	 * Sets tree model that will be used to render tree from {@link SideNavigationController#createTreeModel()} method.
	 *
	 * @param treeModel
	 *           the tree model
	 */
	public void setTreeModel(final AbstractTreeModel<NavigationNode> treeModel)
	{
		this.treeModel = treeModel;
	}

	protected AbstractTreeModel<NavigationNode> createTreeModel()
	{
		// createNavigationTree returns null when no configuration loads. The selection methods
		// guard against this by checking getRoot() for null.
		return new DefaultExplorerTreeModel(createNavigationTree(getTreeContextFromModel()));
	}

	protected CockpitContext getTreeContextFromModel()
	{
		// A context missing from the widget model falls back to an empty DefaultCockpitContext,
		// never null.
		CockpitContext context = getValue(TREE_CONTEXT, CockpitContext.class);

		if (context == null)
		{
			context = new DefaultCockpitContext();
		}

		return context;
	}

	private void restoreState()
	{
		// The tree must be bound to the model first, because select adds the selection path to
		// that model.
		initializeTree();

		final NavigationNode loadedSelectedNode = getModel().getValue(SELECTED_NODE, NavigationNode.class);
		if (loadedSelectedNode != null)
		{
			// Unlike session recovery, this selector has trigger true, so the stored node is sent
			// on dataSelected again. Session recovery runs later in initialize and can override
			// this selection.
			handleExternalNodeIdSelection(new TreeNodeSelector(loadedSelectedNode.getId(), true));
		}
	}

	private void initializeTree()
	{
		final AbstractTreeModel<NavigationNode> model = getTreeModel();
		final Tree tree = getSideNavigationTree();
		// The tree is cleared before the renderer and model are set, so items rendered earlier are
		// not kept.
		tree.clear();

		tree.setItemRenderer(createTreeItemRenderer());
		tree.setModel(model);
	}

	protected NavigationTree createNavigationTree(final CockpitContext context)
	{
		NavigationTree navigationTree = null;
		final Optional<ExplorerTree> explorerTreeConfiguration = loadExplorerTreeConfiguration();
		if (explorerTreeConfiguration.isPresent())
		{
			navigationTree = getNavigationTreeFactory().createNavigationTree(explorerTreeConfiguration.get(), context);
		}
		return navigationTree;
	}

	protected TreeitemRenderer<NavigationNode> createTreeItemRenderer()
	{
		// Only a missing bean falls back to DefaultSideNavigationRenderer. Other exceptions from
		// the lookup propagate.
		final String rendererBeanId = getWidgetInstanceManager().getWidgetSettings().getString(TREE_ITEM_RENDERER_SETTING);

		try
		{
			return getTreeItemRenderer(rendererBeanId);
		}
		catch (final NoSuchBeanDefinitionException e)
		{
			LOG.warn(
					String.format("Couldn't load bean %s, DefaultSideNavigationRenderer will be used instead.", rendererBeanId),
					e);
			return new DefaultSideNavigationRenderer(this);
		}
	}

	protected Optional<ExplorerTree> loadExplorerTreeConfiguration()
	{
		try
		{
			final String componentConfContext = getWidgetSettings().getString(SETTING_CONFIGURATION_CONTEXT);
			final ExplorerTree explorerConfig = getWidgetInstanceManager()
					.loadConfiguration(new DefaultConfigContext(componentConfContext), ExplorerTree.class);
			if (explorerConfig != null)
			{
				return Optional.of(explorerConfig);
			}
			else
			{
				LOG.warn(CANNOT_RETRIEVE_EXPLORER_TREE_WIDGET_CONFIGURATION_MSG);
			}
		}
		catch (final CockpitConfigurationNotFoundException e)
		{
			// A missing configuration is logged only at debug level. A null result and other
			// configuration errors are logged as warnings.
			if (LOG.isDebugEnabled())
			{
				LOG.debug(CANNOT_RETRIEVE_EXPLORER_TREE_WIDGET_CONFIGURATION_MSG, e);
			}
		}
		catch (final CockpitConfigurationException e)
		{
			LOG.warn(CANNOT_RETRIEVE_EXPLORER_TREE_WIDGET_CONFIGURATION_MSG, e);
		}

		return Optional.empty();
	}

	/**
	 * Handle external node by ID selection to just select node.
	 *
	 * @param treeNodeSelector
	 *           the current selected tree node.
	 */
	@SocketEvent(socketId = SOCKET_IN_NODE_ID_SELECTED)
	public void handleExternalNodeIdSelection(final TreeNodeSelector treeNodeSelector)
	{
		NavigationNode nodeToSelect = null;
		// A null selector or a tree without a root leaves nodeToSelect null, which is logged and
		// ignored.
		if (treeNodeSelector != null && getTreeModel().getRoot() != null)
		{
			nodeToSelect = findNodeById(getTreeModel().getRoot(), treeNodeSelector.getNodeId());
		}

		if (nodeToSelect == null)
		{
			final String nodeId = treeNodeSelector == null ? "" : treeNodeSelector.getNodeId();
			LOG.warn("Cannot find node for id: '{}'", nodeId);
			return;
		}

		final boolean selected = select(nodeToSelect);
		if (selected)
		{
			// treeNodeSelector cannot be null here, because a node is only found when a selector
			// was given.
			if (treeNodeSelector.isTriggerSelectionEvents())
			{
				// The node is unwrapped so consumers receive the data of the underlying node
				// rather than of a decorator.
				sendOutputEvents(NavigationNodeDecoratorUtils.unwrap(nodeToSelect));
			}

			// Selection events, refresh and session saving happen only when addSelectionPath
			// reports success.
			refreshTree();

			saveSelectedTreeItemIntoCurrentSession(nodeToSelect);
		}
	}

	/**
	 * Saves the selected tree item inside the current backoffice session, so that the tree item can be recovered after a
	 * page reload / refresh.
	 *
	 * @param nodeToSelect
	 *           the tree item instance to be saved.
	 */
	private void saveSelectedTreeItemIntoCurrentSession(final NavigationNode nodeToSelect)
	{
		final String sideNavigationUId = getWidgetslot().getWidgetInstance().getId();
		getNavigationInfoService().saveSelectedInfo(sideNavigationUId, nodeToSelect);
	}

	protected void refreshTree()
	{
		// Setting the same model again makes the tree render the new selection.
		sideNavigationTree.setModel(getTreeModel());
	}

	/**
	 * Checks if current user has read access permission to the type represented by the node.
	 *
	 * @param selectedNode
	 *           navigation node that represents some object
	 * @return true when user is allowed to read this position, false otherwise
	 */
	public boolean hasAccessToTheNode(final NavigationNode selectedNode)
	{

		// Only type nodes are checked against read permission. Every other node kind counts as
		// readable.
		if (selectedNode instanceof TypeNode)
		{
			final String nodeType = ((TypeNode) selectedNode).getCode();
			return getPermissionFacade().canReadType(nodeType);
		}
		else
		{
			return true;
		}
	}

	/**
	 * Handle tree selection of some components and send output events.
	 *
	 * @param treeItem
	 *           the current tree's item
	 * @return returns {@code true} if selection handled otherwise {@code false}
	 */
	public boolean handleTreeSelection(final Treeitem treeItem)
	{
		final NavigationNode node = treeItem.getValue();
		final NavigationNode value = NavigationNodeDecoratorUtils.unwrap(node);

		boolean isDynamicNode = value instanceof DynamicNode;
		final boolean simpleNodeWithChildren = value instanceof SimpleNode && CollectionUtils.isNotEmpty(node.getChildren());
		final boolean isSelectableNode = isSelectableNode(value, simpleNodeWithChildren, isDynamicNode);
		if (isSelectableNode)
		{
			// Check for permissions
			if (isDynamicNode || hasAccessToTheNode(value))
			{
				select(node);
				sendOutputEvents(value);
				// A String data value is also sent as a node id selector, with trigger true.
				if (node.getData() instanceof String)
				{
					sendOutput(SOCKET_OUT_NODE_ID_SELECTED, new TreeNodeSelector((String) node.getData(), true));
				}
			}
			else
			{
				showMessageBoxNoPermission();
			}
			// True means the node was selectable, even when permission was denied and nothing was
			// selected.
			return true;
		}
		return false;
	}

	/**
	 * Checks if specific Treeitem which is given as parameter represents selectable node or not.
	 *
	 * @param treeItem
	 *           item that is tested if it's selectable
	 * @return true if specific Treeitem is selectable node
	 */
	public boolean isCanSelectableNode(final Treeitem treeItem)
	{
		final NavigationNode node = treeItem.getValue();
		final NavigationNode value = NavigationNodeDecoratorUtils.unwrap(node);
		final DynamicNode dynamicNode = value instanceof DynamicNode ? (DynamicNode) value : null;
		final boolean simpleNodeWithChildren = value instanceof SimpleNode && CollectionUtils.isNotEmpty(value.getChildren());
		// This applies the same rules as handleTreeSelection but has no side effects.
		return isSelectableNode(value, simpleNodeWithChildren, dynamicNode != null) && (dynamicNode != null || hasAccessToTheNode(value));
	}

	/**
	 * Checks if specific node is considered as selectable or not. Method is used to check whether it is possible to select node
	 * in side navigation.
	 *
	 * @param value
	 *           node that is tested if it's selectable
	 * @param simpleNodeWithChildren
	 *           states whether NavigationNode is SimpleNode containing any child nodes
	 * @param isDynamicNode
	 *           states whether Treeitem represents DynamicNode
	 * @return true if specific Treeitem is selectable node
	 */
	public boolean isSelectableNode(final NavigationNode value, final boolean simpleNodeWithChildren, final boolean isDynamicNode)
	{
		// Type nodes are always selectable, and so is any node that is not a SimpleNode with
		// children. A SimpleNode with children qualifies only if it is a selectable DynamicNode.
		// For example, a non-dynamic SimpleNode with 2 children gives false. isDynamicNode must be
		// true only when value is a DynamicNode, or the cast fails.
		return value instanceof TypeNode ? true
				: !simpleNodeWithChildren ? true : isDynamicNode && ((DynamicNode) value).isSelectable();
	}

	/**
	 * Searches in whole tree depth looking for a NavigationNode that should be selected. It's being checked against its
	 * identifier.
	 *
	 * @param currentNode
	 *           the current node to check if it needs to be selected.
	 * @param nodeId
	 *           identifier of the searched node
	 * @return returns a node if it was found
	 */
	protected NavigationNode findNodeById(final NavigationNode currentNode, final String nodeId)
	{
		// A null node ends that branch with a warning instead of failing the whole search.
		if (currentNode == null)
		{
			LOG.warn("Received null instead of expected instance of NavigationNode type.");
			return null;
		}
		// StringUtils.equals treats two nulls as equal, so a null nodeId matches a node whose id
		// is null.
		if (StringUtils.equals(currentNode.getId(), nodeId))
		{
			return currentNode;
		}
		// The search is depth-first and pre-order, so with duplicate ids the first node reached
		// wins.
		for (final NavigationNode node : currentNode.getChildren())
		{
			final NavigationNode matchingNode = findNodeById(node, nodeId);
			if (matchingNode != null)
			{
				return matchingNode;
			}
		}

		return null;
	}

	private void sendOutputEvents(final NavigationNode node)
	{
		/*
		 * Extract the object stored by the node or the id of the node
		 */
		Object data = null;
		// A null node sends null. Otherwise the data is sent, or the node id when the data is
		// null.
		if (node != null)
		{
			data = node.getData();
			if (data == null)
			{
				data = node.getId();
			}
		}
		sendOutput(SOCKET_OUT_DATA_SELECTED, data);
	}

	protected void showMessageBoxNoPermission()
	{
		final String msg = getWidgetInstanceManager().getLabel(LABEL_NO_PERMISSION_TO_NODE);
		final String title = getWidgetInstanceManager().getLabel(LABEL_NO_PERMISSION_BOX_TITLE);
		Messagebox.show(msg, title, Messagebox.OK, Messagebox.EXCLAMATION);
	}

	/**
	 * Selects node in model and tree.
	 *
	 * @param nodeToSelect
	 *           node that needs to be selected
	 * @return true when the selection path of the node was added to the model.
	 */
	public boolean select(final NavigationNode nodeToSelect)
	{
		final AbstractTreeModel<NavigationNode> model = getTreeModel();
		if (model.getRoot() == null)
		{
			LOG.warn("Cannot select explorer's tree node for id: {} - root is null", nodeToSelect.getId());
			return false;
		}
		// The path is taken before the old selection is cleared.
		final int[] path = model.getPath(nodeToSelect);

		model.clearSelection();
		// The node is stored in the widget model so restoreState can reselect it when the widget
		// is initialized again.
		getModel().setValue(SELECTED_NODE, nodeToSelect);

		return model.addSelectionPath(path);
	}

	public AbstractTreeModel<NavigationNode> getTreeModel()
	{
		return treeModel;
	}

	public Tree getSideNavigationTree()
	{
		return sideNavigationTree;
	}

	public Button getSearchBtn()
	{
		return searchBtn;
	}

	public NavigationTreeFactory getNavigationTreeFactory()
	{
		return navigationTreeFactory;
	}

	/**
	 * Returns TreeItemRenderer from the spring context with the specific bean name.
	 *
	 * @param treeItemRendererBeanId
	 *           name of the renderer bean
	 * @return the renderer bean created with this controller as argument
	 */
	@InextensibleMethod
	TreeitemRenderer<NavigationNode> getTreeItemRenderer(final String treeItemRendererBeanId)
	{
		return BackofficeSpringUtil.getBean(treeItemRendererBeanId, this);
	}

	public PermissionFacade getPermissionFacade()
	{
		return permissionFacade;
	}

	public void setPermissionFacade(final PermissionFacade permissionFacade)
	{
		this.permissionFacade = permissionFacade;
	}

	public TypeFacade getTypeFacade()
	{
		return typeFacade;
	}

	public void setTypeFacade(final TypeFacade typeFacade)
	{
		this.typeFacade = typeFacade;
	}

	public WidgetInfoService getNavigationInfoService()
	{
		return navigationInfoService;
	}

}
