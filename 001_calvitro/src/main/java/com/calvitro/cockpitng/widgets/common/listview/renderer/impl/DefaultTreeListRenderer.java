/*
 * Renders each grid row of a tree-list view as a collapsible ZK Detail, followed by an optional
 * actions cell and one label per visible list-view property. The Detail holds either a single
 * inline Listbox or a Tree built from a TreeListModel. renderListHead builds the header columns
 * that match these cells, so both must add the same columns in the same order. Selection, checkbox
 * and expand/collapse state is read from the controller's TreeListPersistentState, changed, and
 * written back with setTreeListState. Choosing something in one row's list, tree or edit button
 * clears earlier choices through the shared lastSelectedList and lastSelectedTree fields, and the
 * chosen object goes out on the controller's selectedItem and resultType outputs.
 */
package com.calvitro.cockpitng.widgets.common.listview.renderer.impl;

import com.google.common.primitives.Primitives;
import com.calvitro.cockpitng.config.listview.jaxb.ListView;
import com.calvitro.cockpitng.config.listview.jaxb.ListviewProperty;
import com.calvitro.cockpitng.config.treelist.jaxb.TreeList;
import com.calvitro.cockpitng.config.treelist.jaxb.TreeNode;
import com.calvitro.cockpitng.core.config.CockpitConfigurationException;
import com.calvitro.cockpitng.core.config.ConfigContext;
import com.calvitro.cockpitng.core.config.impl.DefaultConfigContext;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.services.format.ObjectFormatterService;
import com.calvitro.cockpitng.type.ObjectValueService;
import com.calvitro.cockpitng.util.UITools;
import com.calvitro.cockpitng.widgets.common.listview.controller.ListViewController;
import com.calvitro.cockpitng.widgets.common.listview.renderer.factory.ConfigurableListitemRendererFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.HtmlBasedComponent;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.MouseEvent;
import org.zkoss.zk.ui.event.SelectEvent;
import org.zkoss.zkplus.spring.SpringUtil;
import org.zkoss.zul.Button;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Column;
import org.zkoss.zul.Columns;
import org.zkoss.zul.Detail;
import org.zkoss.zul.Div;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listhead;
import org.zkoss.zul.ListitemRenderer;
import org.zkoss.zul.Row;
import org.zkoss.zul.RowRenderer;
import org.zkoss.zul.Tree;
import org.zkoss.zul.Treeitem;

/**
 * This renderer renders both: {@link org.zkoss.zul.Listbox} and {@link org.zkoss.zul.Tree} in one {@link org.zkoss.zul.Detail}
 * view.
 * 
 */
public class DefaultTreeListRenderer implements RowRenderer<Object>
{
	private static final Logger LOG = LoggerFactory.getLogger(DefaultTreeListRenderer.class);
	/**
	 * Custom event name that the header's "all" checkbox posts to every grid row, with the checked
	 * state as data; prepareSelectRowAction registers the matching listener on each row.
	 */
	private static final String ON_SELECT_ALL_TREE_LIST_CHECKBOXES = "onSelectAllTreeListCheckboxes";

	private final ObjectValueService objectValueService;
	private final ConfigurableListitemRendererFactory configurableListitemRendererFactory;
	private final ListViewController controller;
	private final String rootType;
	private final WidgetInstanceManager manager;
	/**
	 * List-view configuration set through setListViewConfiguration; while it is null,
	 * getVisibleProperties is empty and no property columns or cells are produced.
	 */
	private ListView configuration;
	/**
	 * Most recently selected inline list across all rows rendered by this instance, kept so that a
	 * later selection elsewhere can clear it.
	 */
	private Listbox lastSelectedList;
	/**
	 * Most recently selected tree across all rows, the counterpart of lastSelectedList; the list,
	 * tree and edit-button handlers each clear the other one.
	 */
	private Tree lastSelectedTree;
	/**
	 * Resolved lazily from Spring by getObjectFormatterService and then cached here.
	 */
	private ObjectFormatterService objectFormatterService;

	public DefaultTreeListRenderer(final ObjectValueService objectValueService, final ListViewController controller,
			final ConfigurableListitemRendererFactory configurableListitemRendererFactory, final String rootType,
			final WidgetInstanceManager manager)
	{
		this.objectValueService = objectValueService;
		this.controller = controller;
		this.configurableListitemRendererFactory = configurableListitemRendererFactory;
		this.rootType = rootType;
		this.manager = manager;
	}

	/**
	 * Builds a new list on each call, keeping only ListviewProperty entries of the configured
	 * group that are visible and have a non-blank qualifier. Custom and nested group entries are
	 * skipped, so the header and the row cells use the same filtered set.
	 */
	public Collection<ListviewProperty> getVisibleProperties()
	{
		final List<ListviewProperty> displayedProperties = new ArrayList<>();
		if (configuration != null && configuration.getGroup() != null)
		{
			for (final Object object : configuration.getGroup().getPropertyOrCustomOrGroup())
			{
				if (object instanceof ListviewProperty && ((ListviewProperty) object).isVisible())
				{
					final String qualifier = ((ListviewProperty) object).getQualifier();
					if (StringUtils.isNotBlank(qualifier))
					{
						displayedProperties.add((ListviewProperty) object);
					}
				}
			}
		}

		return displayedProperties;
	}


	@Override
	public void render(final Row row, final Object dataInput, final int index) throws CockpitConfigurationException
	{
		// The selected-row style is applied before anything else, so a row keeps its highlight
		// when the grid is rendered again.
		if (getController().getTreeListState().isRowSelected(dataInput))
		{
			row.setSclass("yw-list-view-tree-grid-row-selected");
		}

		final Detail detail = new Detail();
		// The tree-list configuration is looked up for the component "tree-list" and the root
		// type; loadConfiguration yields null when it cannot be loaded.
		final DefaultConfigContext ctx = new DefaultConfigContext();
		ctx.setComponent("tree-list");
		ctx.setType(rootType);
		final TreeList treeListConfiguration = loadConfiguration(ctx, TreeList.class);

		if (treeListConfiguration == null)
		{
			renderMissingConfigurationInfo(row, dataInput, detail);
		}
		else
		{
			renderTreeList(row, dataInput, detail, treeListConfiguration);
		}
	}

	public void renderListHead(final Columns columns)
	{
		// Old columns are removed first so that repeated calls do not stack header columns.
		if (CollectionUtils.isNotEmpty(columns.getChildren()))
		{
			// Clear columns to remove previously added columns
			columns.getChildren().clear();
		}
		// This first, unlabeled column sits above each row's Detail toggle.
		final Column blank = new Column();
		blank.setSclass("yw-list-view-tree-list-blank-header");
		columns.appendChild(blank);
		// The "all" column is added under the same condition that renderTreeList and
		// renderMissingConfigurationInfo use for the actions cell, which keeps the header and the
		// cells aligned.
		if (isSelectable() || showActions())
		{
			final Column all = new Column();
			all.setSclass("yw-list-view-tree-list-all-header");
			final Checkbox allCheckbox = new Checkbox("all");
			all.appendChild(allCheckbox);
			allCheckbox.addEventListener(Events.ON_CHECK, new EventListener<Event>()
			{

				@Override
				public void onEvent(final Event event)
				{
					// Each row receives the posted event with the current checked state, and the
					// row's own checkbox listener then updates its checkbox.
					for (final Component row : columns.getGrid().getRows().getChildren())
					{
						final Boolean checked = allCheckbox.isChecked();
						Events.postEvent(ON_SELECT_ALL_TREE_LIST_CHECKBOXES, row, checked);
						getController().refreshActionsAfterAllCheckboxToggled(allCheckbox.isChecked());
					}
				}
			});
			columns.appendChild(all);
		}
		for (final ListviewProperty property : getVisibleProperties())
		{
			final Column column = new Column();
			// Falls back to the raw property name when the widget has no label for it or the label
			// is blank.
			column.setLabel(StringUtils.defaultIfBlank(manager.getLabel(property.getName()), property.getName()));
			columns.appendChild(column);
		}

		columns.setVisible(isHeaderVisible());
	}

	public void setListViewConfiguration(final ListView config)
	{
		this.configuration = config;
	}

	/**
	 * Generates content for the tree detail. If there is only one leaf node on the second level in the tree it is generated as
	 * simple list. In other cases the tree view is applied.
	 * 
	 * @param data
	 *           the row data to be rendered.
	 * @param treeModel
	 *           a {@link TreeListModel} for the tree
	 * @param grid
	 *           the whole grid (used for list-tree emulation)
	 * @return {@link Component} with the generated list or tree
	 */
	protected HtmlBasedComponent generateDetailContent(final Object data, final TreeListModel treeModel, final Grid grid)
			throws CockpitConfigurationException
	{
		// The list shortcut needs a root with one child that has one child, and that grandchild
		// must be leaf data. For example, root → TreeNode with a qualifier → TreeListLeafData
		// gives a plain list; any other shape falls through to a full tree.
		if (displayListOnly(treeModel))
		{
			Object root = treeModel.getRoot();
			if (treeModel.getChildCount(root) == 1)
			{
				Object child = treeModel.getChild(root, 0);
				if (treeModel.getChildCount(child) == 1)
				{
					child = treeModel.getChild(child, 0);
					if (child instanceof TreeListLeafData)
					{
						// A level of -1 marks the list as not nested, so no level-specific style
						// is added.
						final HtmlBasedComponent list = generateList((TreeListLeafData) child, -1, grid);
						UITools.modifySClass(list, "yw-list-view-tree-simple-list", true);
						return list;
					}
				}
			}
		}
		return generateDetailTree(data, treeModel, grid);
	}

	/**
	 * Generates the list.
	 * 
	 * @param elements
	 *           list of data to be rendered.
	 * @param treeLevel
	 *           the level in the tree, negative if the list is not nested in a tree
	 * @param grid
	 *           the whole grid
	 * @return {@link Component} generated from {@link com.calvitro.cockpitng.config.listview.jaxb.ListView} configuration data
	 */
	protected HtmlBasedComponent generateList(final TreeListLeafData elements, final int treeLevel, final Grid grid)
			throws CockpitConfigurationException
	{
		// An empty or missing value collection, or a list-view configuration that cannot be
		// loaded, both lead to the empty-node Div below.
		if (CollectionUtils.isNotEmpty(elements.getValue()))
		{
			// The leaf's context string supplies attributes such as the type. The component is
			// then forced to "listView" whatever the string contains.
			DefaultConfigContext configCtx = parseConfigContext(elements.getConfigurationContext());
			configCtx.setComponent("listView");
			final ListView config = loadConfiguration(configCtx, ListView.class);
			if (config != null)
			{
				final ListitemRenderer<Object> renderer = configurableListitemRendererFactory.createRenderer(config, true, false,
						isSelectable(), rootType, manager);
				final Listbox list = new Listbox();
				list.setModel(new ListModelList(elements.getValue()));
				list.setItemRenderer(renderer);
				list.setMultiple(false);
				UITools.modifySClass(list, "yw-list-view-tree-inline-references", true);
				// Nested lists get a per-level style, e.g. level 2 adds
				// "yw-list-view-tree-inline-references-level-2".
				if (treeLevel >= 0)
				{
					UITools.modifySClass(list, "yw-list-view-tree-inline-references-level-" + treeLevel, true);
				}
				// Restores the stored selection by counting elements up to the first one the
				// tree-list state marks as selected. If none matches, no item is selected.
				int index = 0;
				for (final Object element : elements.getValue())
				{
					if (getController().getTreeListState().isRowSelected(element))
					{
						list.setSelectedIndex(index);
						break;
					}
					else
					{
						index++;
					}
				}
				// Only DefaultListitemRenderer can draw a list head, so lists built by other
				// renderers have none.
				if (renderer instanceof DefaultListitemRenderer)
				{
					final Listhead listHead = new Listhead();
					listHead.setParent(list);
					((DefaultListitemRenderer) renderer).renderListHead(listHead, false, true, "");
				}


				addOnClickListenerToList(elements, grid, list);
				return list;
			}
		}
		final Div div = new Div();
		div.setSclass("yw-list-view-tree-empty-node");
		return div;
	}

	protected ListViewController getController()
	{
		return this.controller;
	}

	protected ObjectFormatterService getObjectFormatterService()
	{
		// The bean is fetched from the Spring context on first use and reused after that.
		if (objectFormatterService == null)
		{
			objectFormatterService = (ObjectFormatterService) SpringUtil.getBean("objectFormatterService");
		}
		return objectFormatterService;
	}

	protected void handleTreeNodeSelection(final Object data, final String qualifier)
	{
		// A blank qualifier means the node is not bound to a property, so nothing is sent.
		if (StringUtils.isBlank(qualifier))
		{
			return;
		}
		final Object value = objectValueService.getValue(qualifier, data);
		if (value != null)
		{
			// Boxed primitives and collections are not published as a selected item; other
			// non-null values are sent with the root type as resultType.
			if (!Primitives.isWrapperType(value.getClass()) && !(value instanceof Collection))
			{
				getController().sendOutput("resultType", rootType);
				getController().sendOutput("selectedItem", value);
			}
		}
	}

	protected Hlayout prepareActionsColumnContent(final Row row, final Object data)
	{
		// The checkbox comes before the edit button; with both settings off, the container stays
		// empty but is still appended by the callers.
		Hlayout container = new Hlayout();
		if (isSelectable())
		{
			container.appendChild(prepareSelectRowAction(row, data));
		}
		if (showActions())
		{
			container.appendChild(prepareEditActionForRow(row, data));
		}
		return container;
	}

	/**
	 * Renders single row containing additional information for user. To be used when information about missing configuration or
	 * missing shared permission occurs.
	 * 
	 * @param row
	 *           row to be rendered
	 * @param dataInput
	 *           row data
	 * @param detail
	 *           row detail
	 * @param printedLabel
	 *           information to print
	 * @param showAllColumn
	 *           if set to 'true' will add 'all' or 'blank' column in the row
	 */
	protected void prepareInfoRow(final Row row, final Object dataInput, final Detail detail, final String printedLabel,
			final boolean showAllColumn)
	{
		// The row value is set so that grid code can map the row back to its data object.
		row.setValue(dataInput);
		final Label label = new Label(printedLabel);
		label.setSclass("yw-list-view-tree-no-config-label");
		detail.appendChild(label);
		row.appendChild(detail);

		// Callers pass the same condition renderListHead uses for its "all" column, so the cells
		// stay aligned with the header.
		if (showAllColumn)
		{
			row.appendChild(prepareActionsColumnContent(row, dataInput));
		}
		for (final ListviewProperty property : getVisibleProperties())
		{
			final Object value = StringUtils.isBlank(property.getQualifier()) ? null : objectValueService.getValue(
					property.getQualifier(), dataInput);
			// In this info row, Date values go through the object formatter; every other value,
			// null included, becomes its toString form or an empty string.
			if (value instanceof Date)
			{
				final String formattedDate = getObjectFormatterService().format(value);
				row.appendChild(new Label(formattedDate));
			}
			else
			{
				row.appendChild(new Label(ObjectUtils.toString(value)));
			}
		}
	}

	private void addOnClickListenerToList(final TreeListLeafData data, final Grid grid, final Listbox list)
	{
		list.addEventListener("onSelect", new EventListener<Event>()
		{
			@Override
			public void onEvent(final Event event)
			{
				// The Listbox is single-select, so the selected item's value is the one chosen
				// object.
				final Object selection = list.getSelectedItem().getValue();
				if (selection != null)
				{
					getController().sendOutput("resultType", data.getType());
					getController().sendOutput("selectedItem", selection);
				}
				// Passing null as the exception clears the highlight from every grid row, since a
				// nested item now holds the selection.
				unselectAllRowsExcept(grid, null);
				// A list other than this one loses its selection, and any selected tree is cleared
				// and forgotten, so only one nested selection is visible at a time.
				if (lastSelectedList != null && !list.equals(lastSelectedList))
				{
					lastSelectedList.clearSelection();
				}
				if (lastSelectedTree != null)
				{
					lastSelectedTree.clearSelection();
					lastSelectedTree = null;
				}
				lastSelectedList = list;
				final TreeListPersistentState treeListState = getController().getTreeListState();
				// The selected element becomes the selected row id and all stored tree paths are
				// dropped; the state is then written back so the choice survives a re-render.
				treeListState.setSelectedRowId(selection);
				treeListState.clearSelectedTreePaths();
				getController().setTreeListState(treeListState);
			}
		});
	}

	private boolean displayListOnly(final TreeListModel treeModel)
	{
		Object root = treeModel.getRoot();
		// Applies the same shape test as generateDetailContent, but here it also requires the
		// single child to be a TreeNode with a non-blank qualifier.
		int childCount = treeModel.getChildCount(root);
		if (childCount == 1)
		{
			Object child = treeModel.getChild(root, 0);
			if (treeModel.getChildCount(child) == 1)
			{
				return child instanceof TreeNode && StringUtils.isNotBlank(((TreeNode) child).getQualifier());
			}
		}
		return false;
	}

	private HtmlBasedComponent generateDetailTree(final Object data, final TreeListModel treeModel, final Grid grid)
	{
		Tree tree = new Tree();
		tree.setMultiple(false);
		tree.setModel(treeModel);
		tree.setSclass("yw-list-view-tree-list-tree");
		// Tree items are drawn by TreeListTreeRenderer, which gets this renderer, the row data,
		// the grid and the tree.
		tree.setItemRenderer(new TreeListTreeRenderer(this, data, grid, tree));
		tree.addEventListener("onSelect", new EventListener<SelectEvent<Treeitem, Object>>()
		{
			@Override
			public void onEvent(final SelectEvent<Treeitem, Object> event)
			{
				Treeitem selectedItem = tree.getSelectedItem();
				// Only TreeNode items react; selecting any other kind of item changes no state.
				if (selectedItem.getValue() instanceof TreeNode)
				{
					final TreeNode node = (TreeNode) selectedItem.getValue();
					// The node's index path in the model is stored as the only selected path for
					// this row's data, after all earlier paths are cleared.
					int[] newSelectedPath = tree.getModel().getPath(node);
					final TreeListPersistentState treeListState = getController().getTreeListState();
					treeListState.clearSelectedTreePaths();
					treeListState.getSelectedTreePaths(data).add(newSelectedPath);
					handleTreeNodeSelection(data, node.getQualifier());
					// The selected row id is replaced with an empty string because the selection
					// now lies inside a tree rather than on a row.
					treeListState.setSelectedRowId("");
					unselectAllRowsExcept(grid, null);
					if (lastSelectedTree != null && !tree.equals(lastSelectedTree))
					{
						lastSelectedTree.clearSelection();
					}
					if (lastSelectedList != null)
					{
						lastSelectedList.clearSelection();
						lastSelectedList = null;
					}
					lastSelectedTree = tree;
					getController().setTreeListState(treeListState);
				}
			}
		});
		return tree;
	}

	private boolean isHeaderVisible()
	{
		// Reads a boolean widget setting; the actions-column and selectable flags below are read
		// the same way.
		return controller.getWidgetSettings().getBoolean("listHeaderVisible");
	}

	private boolean isSelectable()
	{
		return controller.getWidgetSettings().getBoolean("treeSelectableRows");
	}

	private <T> T loadConfiguration(final ConfigContext ctx, final Class<T> clazz)
	{
		try
		{
			return manager.loadConfiguration(ctx, clazz);
		}
		catch (final CockpitConfigurationException e)
		{
			// a missing configuration is reported to the caller as null
			if (LOG.isDebugEnabled())
			{
				LOG.debug("Could not load " + ctx + " configuration for type: " + ctx.getAttribute("type")
						+ ". Trying supertype fallback.");
			}
		}
		return null;
	}

	/**
	 * Parses "key=value" pairs separated by commas. Each pair is split at its first '=', so
	 * "type=A, code=x=y" gives type→A and code→x=y. Pairs with a blank key or value are skipped.
	 * Returns an empty context when the string is null or has no '=' at all.
	 */
	private DefaultConfigContext parseConfigContext(final String config)
	{
		// Without any '=', the input, null included, produces an empty context instead of being
		// split.
		if (StringUtils.contains(config, "="))
		{
			final DefaultConfigContext resultContext = new DefaultConfigContext();
			final String[] entries = config.split(",");
			for (final String entry : entries)
			{
				if (entry != null && entry.contains("="))
				{
					// Entries without '=' are ignored, and an entry like "=x" or "type=" is
					// dropped because its key or value is blank.
					final int delimPos = entry.indexOf('=');
					final String key = entry.substring(0, delimPos);
					final String value = entry.substring(delimPos + 1);
					if (!StringUtils.isBlank(key) && !StringUtils.isBlank(value))
					{
						resultContext.addAttribute(key.trim(), value.trim());
					}
				}
			}
			return resultContext;
		}
		return new DefaultConfigContext();
	}

	private Button prepareEditActionForRow(final Row row, final Object data)
	{
		Button edit = new Button();

		edit.setSclass("yw-list-view-action-button yw-list-view-action-button-more");
		edit.addEventListener(Events.ON_CLICK, new EventListener<MouseEvent>()
		{
			@Override
			public void onEvent(final MouseEvent event)
			{
				// Clicking the edit button marks this row as selected, publishes the row data with
				// the root type, and removes the highlight from every other row.
				row.setSclass("yw-list-view-tree-grid-row-selected");
				getController().sendOutput("resultType", DefaultTreeListRenderer.this.rootType);
				getController().sendOutput("selectedItem", data);

				final TreeListPersistentState treeListState = getController().getTreeListState();
				// The row's data becomes the selected row id, and stored tree paths are cleared
				// along with any nested list or tree selection.
				treeListState.getSelectedTreePaths(data).clear();
				treeListState.setSelectedRowId(data);
				unselectAllRowsExcept(row.getGrid(), row);
				if (lastSelectedList != null)
				{
					lastSelectedList.clearSelection();
				}
				if (lastSelectedTree != null)
				{
					lastSelectedTree.clearSelection();
				}
				treeListState.clearSelectedTreePaths();
				getController().setTreeListState(treeListState);
			}
		});
		return edit;
	}

	private Checkbox prepareSelectRowAction(final Row row, final Object data)
	{
		final Checkbox select = new Checkbox();
		// The initial checked state comes from the stored set of checked rows, so checks survive a
		// re-render.
		select.setChecked(getController().getTreeListState().getCheckedRows().contains(data));
		row.addEventListener(ON_SELECT_ALL_TREE_LIST_CHECKBOXES, new EventListener<Event>()
		{
			@Override
			public void onEvent(final Event event)
			{
				final Object eventData = event.getData();
				// A non-Boolean event payload is treated as "check".
				select.setChecked(eventData instanceof Boolean ? (Boolean) eventData : true);
			}
		});
		select.addEventListener(Events.ON_CHECK, new EventListener<Event>()
		{
			@Override
			public void onEvent(final Event event)
			{
				final TreeListPersistentState treeListState = getController().getTreeListState();
				// The checkbox state is mirrored into the shared checked-rows collection, and the
				// state is then written back to the controller.
				if (select.isChecked())
				{
					treeListState.getCheckedRows().add(data);
				}
				else
				{
					treeListState.getCheckedRows().remove(data);
				}
				getController().setTreeListState(treeListState);
			}
		});
		return select;
	}

	private void renderMissingConfigurationInfo(final Row row, final Object dataInput, final Detail detail)
	{
		// The root type is passed as the message argument for the "no configuration found" label.
		final String printedLabel = getController().getLabel("treelist.no.configuration.found", new String[] { rootType });
		prepareInfoRow(row, dataInput, detail, printedLabel, isSelectable() || showActions());
	}

	private void renderTreeList(final Row row, final Object dataInput, final Detail detail, final TreeList treeListConfiguration)
			throws CockpitConfigurationException
	{
		final Collection<ListviewProperty> visibleProperties = getVisibleProperties();
		row.setValue(dataInput);
		// Content is built right away only for rows stored as expanded; collapsed rows defer it to
		// the first onOpen event.
		final boolean expanded = getController().getTreeListState().isRowExpanded(dataInput);
		detail.setOpen(expanded);
		if (expanded)
		{
			detail.appendChild(generateDetailContent(dataInput, new TreeListModel(treeListConfiguration, dataInput,
					objectValueService), row.getGrid()));
		}

		detail.addEventListener("onOpen", new EventListener<Event>()
		{
			// The flag belongs to each row's listener and makes sure the detail content is
			// generated and appended only once, on the first open of a row that started collapsed.
			private boolean isNew = !expanded;

			@Override
			public void onEvent(final Event event) throws CockpitConfigurationException
			{
				if (isNew)
				{
					detail.appendChild(generateDetailContent(dataInput, new TreeListModel(treeListConfiguration, dataInput,
							objectValueService), row.getGrid()));
					isNew = false;
				}
				final TreeListPersistentState treeListState = getController().getTreeListState();
				// After each toggle, the open state is stored as expanded or collapsed for this
				// data object, so it is restored on the next render.
				if (detail.isOpen())
				{
					treeListState.expandRow(dataInput);
				}
				else
				{
					treeListState.collapseRow(dataInput);
				}
				getController().setTreeListState(treeListState);
			}
		});
		row.appendChild(detail);

		if (isSelectable() || showActions())
		{
			row.appendChild(prepareActionsColumnContent(row, dataInput));
		}
		// Unlike prepareInfoRow, these cells never format dates; each value is shown as its
		// toString form, with null shown as an empty string.
		for (final ListviewProperty property : visibleProperties)
		{
			final Object value = StringUtils.isBlank(property.getQualifier()) ? null : objectValueService.getValue(
					property.getQualifier(), dataInput);
			row.appendChild(new Label(ObjectUtils.toString(value)));
		}
	}

	private boolean showActions()
	{
		return controller.getWidgetSettings().getBoolean("treeActionsVisible");
	}

	private void unselectAllRowsExcept(final Grid grid, final Row row)
	{
		// Rows are compared by identity; a null row removes the selected style from all rows. Each
		// child is cast to HtmlBasedComponent.
		for (final Component gridRow : grid.getRows().getChildren())
		{
			if (gridRow != row)
			{
				UITools.modifySClass((HtmlBasedComponent) gridRow, "yw-list-view-tree-grid-row-selected", false);
			}
		}
	}
}
