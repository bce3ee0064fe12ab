/*
 * Drives a list widget that shows one page of search results at a time, as a configurable list, a
 * compact list or a tree grid. Result pages arrive on the resultPage socket and pass through
 * setElements and handleRefresh into model values and one shared list model, which fills both the
 * listbox and the tree grid. Page-size, page and header-sort changes are not applied locally; they
 * are sent out as a new PagingState that asks for the next page. The widget model holds the shared
 * state: view mode, selected item, sort column and direction, paging state, result page and the
 * tree's checked rows. preInitialize fills in settings and a view mode that initialize then reads,
 * and action results are shown in message boxes, with CRUD outcomes forwarded on the updated,
 * created and deleted sockets.
 */
package com.calvitro.cockpitng.widgets.common.listview.controller;

import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CRUDOperationActionResult;
import com.calvitro.cockpitng.annotations.SocketEvent;
import com.calvitro.cockpitng.annotations.ViewEvent;
import com.calvitro.cockpitng.annotations.ViewEvents;
import com.calvitro.cockpitng.components.Actions;
import com.calvitro.cockpitng.config.listview.jaxb.ListView;
import com.calvitro.cockpitng.core.config.CockpitConfigurationException;
import com.calvitro.cockpitng.core.config.impl.DefaultConfigContext;
import com.calvitro.cockpitng.core.model.ModelObserver;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.util.DefaultWidgetController;
import com.calvitro.cockpitng.widgets.common.listview.renderer.ConfigurableListitemRenderer;
import com.calvitro.cockpitng.widgets.common.listview.renderer.factory.ConfigurableListitemRendererFactory;
import com.calvitro.cockpitng.widgets.common.listview.renderer.factory.ConfigurableTreeListRendererFactory;
import com.calvitro.cockpitng.widgets.common.listview.renderer.factory.SimpleListitemRendererFactory;
import com.calvitro.cockpitng.widgets.common.listview.renderer.impl.DefaultTreeListRenderer;
import com.calvitro.cockpitng.widgets.common.listview.renderer.impl.TreeListPersistentState;
import com.calvitro.cockpitng.widgets.common.searchwidget.ResultPage;
import com.calvitro.cockpitng.widgets.common.state.PagingState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.SortEvent;
import org.zkoss.zk.ui.select.annotation.WireVariable;
import org.zkoss.zul.Button;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Div;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModelArray;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listhead;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Paging;
import org.zkoss.zul.Panel;

/**
 * Responsible for an ability to display collections of elements.
 * 
 */
public class ListViewController extends DefaultWidgetController

{
	/**
	 * Data properties
	 */
	public static final String MODEL_SELECTED_ITEMS_FOR_ACTIONS = "selectedItemsForActions";
	public static final String SETTING_AVAILABLE_MODES = "availableModes";
	public static final String SETTING_SORTABLE_LIST_HEADER = "sortableListHeader";
	public static final String SETTING_LIST_HEADER_VISIBLE = "listHeaderVisible";
	public static final String SETTING_TREE_VIEW_INITIALLY_EXPANDED = "treeViewInitiallyExpanded";
	public static final String SETTING_TREE_SELECTABLE_ROWS = "treeSelectableRows";
	public static final String SETTING_TREE_ACTIONS_VISIBLE = "treeActionsVisible";
	public static final String MODEL_SELECTED_ITEM = "selectedItem";
	public static final String MODEL_PAGING_STATE = "pagingState";
	public static final String TREE_LIST_PERSISTENT_STATE = "tree_list_persistent_state";
	public static final String MODEL_SORT_COLUMN_ID = "sortColumnId";
	public static final String MODEL_SORT_DIRECTION = "sortDirection";
	public static final String MODEL_ROOT_TYPE_CODE = "rootTypeCode";
	public static final String MODEL_RESULT_PAGE = "resultPage";
	/**
	 * socket events
	 */
	public static final String SOCKET_IN_RESULT_PAGE = "resultPage";
	public static final String SOCKET_IN_SELECT_ITEM = "selectItem";
	public static final String SOCKET_OUT_SELECTED_ITEM = "selectedItem";
	public static final String SOCKET_OUT_PAGING_STATE = "pagingState";
	public static final String SOCKET_OUT_RESULT_TYPE = "resultType";
	public static final String SOCKET_OUT_UPDATED = "updated";
	public static final String SOCKET_OUT_CREATED = "created";
	public static final String SOCKET_OUT_DELETED = "deleted";
	public static final String SOCKET_OUT_HEADER_CLICKED = "headerClicked";
	public static final String MODEL_VIEW_MODE = "viewMode";
	/**
	 * Comma-separated value that preInitialize stores when the availableModes setting is blank;
	 * loadAvailableViewModes upper-cases and splits it into the LIST, TREE and COMPACT modes.
	 */
	public static final String DEFAULT_MODES_VISIBLE = "list,tree,compact";
	public static final String LABEL_NO_ITEMS = "general.noresults";
	public static final String LABEL_FOUND = "general.found";
	private static final Logger LOG = LoggerFactory.getLogger(ListViewController.class);
	private static final long serialVersionUID = 4505253624022926028L;
	public static final String COMP_ID_PAGE_SIZE_COMBO = "pageSizeCombo";
	public static final String COMP_ID_LIST_VIEW_MODE = "listViewMode";
	public static final String COMP_ID_TREE_VIEW_MODE = "treeViewMode";
	public static final String COMP_ID_COMPACT_VIEW_MODE = "compactViewMode";
	public static final String COMP_ID_ITEM_LIST = "itemList";
	/**
	 * Fallback page size. initialize uses it when no paging state is stored, and the paging and
	 * sort handlers use it when the combo value is empty, non-numeric or not positive.
	 */
	private static final int DEFAULT_PAGE_SIZE = 10;
	public static final String COMP_ID_PAGING = "paging";
	public static final String EVENT_ON_PAGING = "onPaging";
	@WireVariable
	private transient ConfigurableListitemRendererFactory configurableListitemRendererFactory;
	@WireVariable
	private transient ConfigurableTreeListRendererFactory configurableTreeListRendererFactory;
	@WireVariable
	private transient SimpleListitemRendererFactory simpleListitemRendererFactory;
	/**
	 * Set by setWidgetInstanceManager next to the superclass's copy, so the renderer factories,
	 * label lookups and configuration loading below can use it directly.
	 */
	private transient WidgetInstanceManager widgetInstanceManager;
	/**
	 * Guards prepareModelValueHandlers so the model observers are registered once per controller,
	 * even though every view-mode switch calls it.
	 */
	private boolean modelValueHandlersPrepared;
	/// wired elements
	private Actions actionsComponent;
	private Button compactViewMode;
	private Label emptyLabel;
	private Listbox itemList;
	private Panel itemPanel;
	private Button listViewMode;
	private Div noResult;
	private Combobox pageSizeCombo;
	private Paging paging;
	private Div panelContent;
	private Label searchResultsLabel;
	private Grid treeViewGrid;
	private Button treeViewMode;
	private Label noResultLabel;

	/**
	 * Used for getting tree persistent state. If state does not exist, create it with initally expanded according to configuration
	 *
	 * @return tree persistent state
	 */
	public TreeListPersistentState getTreeListState() {
		// Creating and storing the state on first use means callers such as
		// refreshActionsAfterAllCheckboxToggled and prepareIdsAvailableForActions get a state
		// object whose checked-row set they can read or change.
		TreeListPersistentState state = getValue(TREE_LIST_PERSISTENT_STATE,
				TreeListPersistentState.class);
		if (state == null) {
			state = new TreeListPersistentState(isInitiallyExpanded());
			setTreeListState(state);
		}
		return state;
	}

	/**
	 * Used for setting tree persistent state
	 *
	 */
	public void setTreeListState(final TreeListPersistentState state) {
		setValue(TREE_LIST_PERSISTENT_STATE, state);
	}

	/**
	 * Sets the list item as selected item in model <br>
	 * Method marked with {@link ViewEvent} annotation that specify event type and component id.
	 */
	@ViewEvent(componentID = COMP_ID_ITEM_LIST, eventName = Events.ON_SELECT)
	public void handleSelection() {
		// Only a non-null selection is stored and published; if the listbox reports no selected
		// item, the model keeps its previous selectedItem.
		final Listitem selectedItem = itemList.getSelectedItem();
		if (selectedItem != null) {
			setValue(MODEL_SELECTED_ITEM, selectedItem.getValue());
			sendOutput(SOCKET_OUT_SELECTED_ITEM, selectedItem.getValue());
		}
	}

	@Override
	public void initialize(final Component comp) {
		// The allowed modes are read before the current mode, so a stored mode outside the allowed
		// set is replaced before the buttons and views are set up.
		final Collection<ViewMode> availableModes = loadAvailableViewModes();
		final ViewMode viewMode = loadCurrentViewMode(availableModes);
		adjustViewModeButtons(availableModes);
		final PagingState state = getValue(MODEL_PAGING_STATE, PagingState.class);
		final Integer pageSize = state == null ? DEFAULT_PAGE_SIZE : state.getPageSize();
		initializePageSizeCombo(pageSize);
		// viewMode is not null here, because loadCurrentViewMode replaces any value missing from
		// the non-empty mode set; each switch method stores the mode and shows the matching
		// component.
		switch (viewMode) {
			case LIST:
				switchToListViewMode();
				break;
			case COMPACT:
				switchToSimpleListViewMode();
				break;
			case TREE:
				switchToTreeViewMode();
				break;
			default:
				throw new IllegalArgumentException("Unsupported view mode: " + viewMode);
		}


		// The listener is added after the view is set up; handleEmptyType then hides the item
		// panel until a result page with an element type is in the model.
		actionsComponent.addEventListener("onActionPerformed", getActionEventListener());
		handleEmptyType();
	}

	/**
	 * The event data must be an ActionResult. CRUD outcomes reach the output sockets only when
	 * showActionResult reports no error, and subclasses may override this to supply another
	 * listener.
	 */
	protected EventListener<Event> getActionEventListener() {
		return new EventListener<Event>() {
			@Override
			public void onEvent(final Event event) {
				final ActionResult<?> result = (ActionResult<?>) event.getData();
				final boolean success = showActionResult(result);
				if (success && (result instanceof CRUDOperationActionResult)) {
					handleCRUDOperationResult((CRUDOperationActionResult) result);
				}
			}
		};
	}

	/**
	 * A message box appears only when the result has a message or its code is "error"; an error
	 * without a message falls back to the generic error label. Only the "error" code returns
	 * false. For example, code "success" with an empty message shows nothing and returns true.
	 */
	private boolean showActionResult(final ActionResult<?> result) {
		boolean success = true;
		if (!StringUtils.isEmpty(result.getResultMessage()) || "error".equals(result.getResultCode())) {
			final String icon;
			final String title;
			final String message;
			if ("error".equals(result.getResultCode())) {
				success = false;
				icon = "z-messagebox-icon z-messagebox-error";
				title = getLabel("message.title.error");
				if (StringUtils.isEmpty(result.getResultMessage())) {
					message = getLabel("message.body.error");
				} else {
					message = result.getResultMessage();
				}
			} else if ("success".equals(result.getResultCode())) {
				icon = "z-msgbox z-msgbox-success";
				title = getLabel("message.title.success");
				message = result.getResultMessage();
			} else {
				icon = "z-messagebox-icon z-messagebox-information";
				title = getLabel("message.title.info");
				message = result.getResultMessage();
			}
			Messagebox.show(message, title, Messagebox.OK, icon);
		}
		return success;
	}

	/**
	 * A null operation is treated as UPDATED. For UPDATED and DELETED, a result without data falls
	 * back to the model's selected item, so receivers still get the affected object; CREATED sends
	 * the data as it is, null included.
	 */
	private void handleCRUDOperationResult(final CRUDOperationActionResult<?> result) {
		CRUDOperationActionResult.Operation operation = result.getOperation();
		if (operation == null) {
			operation = CRUDOperationActionResult.Operation.UPDATED;
		}
		switch (operation) {
			case UPDATED:
				getWidgetInstanceManager().sendOutput(SOCKET_OUT_UPDATED,
						result.getData() == null ? getValue(MODEL_SELECTED_ITEM, Object.class) : result.getData());
				break;
			case CREATED:
				getWidgetInstanceManager().sendOutput(SOCKET_OUT_CREATED, result.getData());
				break;
			case DELETED:
				getWidgetInstanceManager().sendOutput(SOCKET_OUT_DELETED,
						result.getData() == null ? getValue(MODEL_SELECTED_ITEM, Object.class) : result.getData());
				break;
			default:
				break;
		}
	}

	/**
	 * When true, the maxPageSize cap is not applied to the combo value in the paging and sort
	 * handlers.
	 */
	public boolean isPageSizeFixed() {
		return getWidgetSettings().getBoolean("fixedPageSize");
	}

	/**
	 * Example: the setting " list, Tree ,foo" is trimmed and upper-cased, then split on commas
	 * with their surrounding spaces into LIST, TREE and FOO; FOO is logged and skipped. A setting
	 * with no valid mode, a blank one included, ends in IllegalStateException, so callers always
	 * get a non-empty set.
	 */
	public Collection<ViewMode> loadAvailableViewModes() {
		final String modes =
				StringUtils.defaultIfBlank(getWidgetSettings().getString(SETTING_AVAILABLE_MODES), "").trim()
						.toUpperCase();
		final Collection<ViewMode> availableModes = new HashSet<>();
		for (final String mode : modes.split("\\s*,\\s*")) {
			try {
				availableModes.add(ViewMode.valueOf(mode));
			} catch (final IllegalArgumentException iae) {
				LOG.warn(mode + " is not valid value of " + ViewMode.class + ". Skipping.");
			}
		}
		if (availableModes.isEmpty()) {
			throw new IllegalStateException("At least one view mode must be active for the component.");
		}
		return availableModes;
	}

	/**
	 * A stored mode outside the allowed set, null included, is replaced by the first element the
	 * set's iterator yields and written back. For a HashSet that element does not follow the order
	 * written in the setting.
	 */
	public ViewMode loadCurrentViewMode(final Collection<ViewMode> availableModes) {
		ViewMode viewMode = getValue(MODEL_VIEW_MODE, ViewMode.class);
		if (!availableModes.contains(viewMode)) {
			viewMode = availableModes.iterator().next();
			setValue(MODEL_VIEW_MODE, viewMode);
		}
		return viewMode;
	}

	@ViewEvents({ @ViewEvent(componentID = COMP_ID_PAGE_SIZE_COMBO, eventName = Events.ON_OK),
			@ViewEvent(componentID = COMP_ID_PAGE_SIZE_COMBO, eventName = Events.ON_CHANGE) })
	public void pageSizeComboOnSelect() {
		sendPagingStateOutput(true);
	}

	//Triggered by ZUL
	@ViewEvent(componentID = COMP_ID_PAGING, eventName = EVENT_ON_PAGING)
	public void pagingPageChanged() {
		sendPagingStateOutput(false);
	}

	@Override
	public void preInitialize(final Component comp) {
		if (getValue(MODEL_VIEW_MODE, ViewMode.class) == null) {
			setValue(MODEL_VIEW_MODE, ViewMode.LIST);
		}

		if (StringUtils.isBlank(getWidgetSettings().getString(SETTING_AVAILABLE_MODES))) {
			getWidgetSettings().put(SETTING_AVAILABLE_MODES, DEFAULT_MODES_VISIBLE);
		}

		if (!getWidgetSettings().containsKey(SETTING_LIST_HEADER_VISIBLE)) {
			getWidgetSettings().put(SETTING_LIST_HEADER_VISIBLE, true);
		}

		if (!getWidgetSettings().containsKey(SETTING_TREE_VIEW_INITIALLY_EXPANDED)) {
			getWidgetSettings().put(SETTING_TREE_VIEW_INITIALLY_EXPANDED, false);
		}

		if (!getWidgetSettings().containsKey(SETTING_TREE_SELECTABLE_ROWS)) {
			getWidgetSettings().put(SETTING_TREE_SELECTABLE_ROWS, false);
		}

		if (!getWidgetSettings().containsKey(SETTING_TREE_ACTIONS_VISIBLE)) {
			getWidgetSettings().put(SETTING_TREE_ACTIONS_VISIBLE, true);
		}

	}

	/**
	 * A header's sort event stores the header's value as the sort column, stores the direction in
	 * the model, and sends a paging state for the current active page instead of sorting locally;
	 * the list models built in handleRefresh do nothing on sort.
	 */
	public void prepareEventHandlersForListheader(final Listheader header) {
		header.addEventListener(Events.ON_SORT, new EventListener<SortEvent>() {

			@Override
			public void onEvent(final SortEvent event) {
				final Listheader headerRef = (Listheader) event.getTarget();
				final String internalSortProperty = headerRef.getValue();
				final boolean internalAsc = event.isAscending();
				setValue(MODEL_SORT_COLUMN_ID, internalSortProperty); //NOSONAR
				setValue(MODEL_SORT_DIRECTION, internalAsc);
				// The page size is parsed as in sendPagingStateOutput: values that are not
				// positive or do not parse keep 10, and a size above a positive maxPageSize is
				// capped and written back to the combo unless the page size is fixed. Example:
				// combo "100" with maxPageSize 50 sends 50 and shows "50".
				int currentPageSize = DEFAULT_PAGE_SIZE;
				if (pageSizeCombo.getValue() != null) {
					try {
						final int currentPagesizeParsed = Integer.parseInt(pageSizeCombo.getValue());
						if (currentPagesizeParsed > 0) {
							currentPageSize = currentPagesizeParsed;
						}
						final int maxPageSize = getWidgetSettings().getInt("maxPageSize");
						if (!isPageSizeFixed() && maxPageSize > 0 && currentPageSize > maxPageSize) {
							currentPageSize = maxPageSize;
							pageSizeCombo.setValue(Integer.toString(currentPageSize));
						}
					} catch (final NumberFormatException nfe) {
						if (LOG.isDebugEnabled()) {
							LOG.debug("", nfe);
						}
					}
				}
				sendOutput(SOCKET_OUT_PAGING_STATE, new PagingState(currentPageSize, paging.getActivePage(), internalAsc,
						internalSortProperty));
			}
		});

	}

	/**
	 * Adds or removes each element of the current result page in the tree state's checked-row set,
	 * changing that set in place; checked elements from other pages are left as they were.
	 */
	public void refreshActionsAfterAllCheckboxToggled(final boolean checked) {
		final ResultPage resultPage = getResultPage();
		if (resultPage != null) {
			final Collection<? extends Object> elements = resultPage.getElements();
			if (CollectionUtils.isNotEmpty(elements)) {
				final Set<Object> checkedRows = getTreeListState().getCheckedRows();
				for (final Object element : elements) {
					if (checked) {
						checkedRows.add(element);
					} else {
						checkedRows.remove(element);
					}
				}
			}
		}
	}

	public void refreshListView(final ResultPage resultPage, final ListModelArray<Object> listModelArray) {
		// loadListbox prepares the renderer and header before the model is set, so rows render
		// with the loaded configuration; the listbox page size follows the result page.
		loadListbox(true, resultPage);
		itemList.setModel(listModelArray);
		itemList.setPageSize(resultPage.getPageSize());
	}

	public void refreshTreeView(final ResultPage resultPage, final ListModelArray<Object> listModelArray,
			final boolean rootTypeChanged) {
		// The row renderer is rebuilt only when the element type changed or no renderer exists
		// yet, and a blank type code passes a null configuration to the factory. The cast below
		// requires the factory's renderer to be a DefaultTreeListRenderer, which renders the
		// header into the grid's columns.
		if (rootTypeChanged || treeViewGrid.getRowRenderer() == null) {
			final String typeCode = getValue(MODEL_ROOT_TYPE_CODE, String.class);
			final ListView configuration = StringUtils.isBlank(typeCode) ? null : loadConfiguration(typeCode);
			treeViewGrid.setRowRenderer(configurableTreeListRendererFactory.createRenderer(configuration, this,
					getValue(MODEL_ROOT_TYPE_CODE, String.class), widgetInstanceManager));
			if (treeViewGrid.getRowRenderer() != null) {
				((DefaultTreeListRenderer) treeViewGrid.getRowRenderer()).renderListHead(treeViewGrid.getColumns());
			}
		}

		treeViewGrid.setModel(listModelArray);
		treeViewGrid.setPageSize(resultPage.getPageSize());
	}

	/**
	 * Sets the list items
	 * 
	 * @param page
	 *           object containing info about type and list of items
	 */
	@SocketEvent(socketId = SOCKET_IN_RESULT_PAGE)
	public void setElements(final ResultPage page) {
		// A page past the data is not shown. For example, page 3 with page size 10 and 25 elements
		// moves the paging component to page 2 and sends a paging state so a corrected page is
		// requested. Otherwise a null page is shown as ResultPage.EMPTY, and the selection is
		// reset when needRefreshEditor reports a change.
		if (page != null && pageInvalid(page)) {
			paging.setActivePage(getLastValidPage(page));
			sendPagingStateOutput(false);
		} else {
			handleRefresh(page == null ? ResultPage.EMPTY : page, needRefreshEditor(page));
		}
	}

	/**
	 * Page 0 is never invalid, even for an empty result. A later page is invalid when all elements
	 * fit on the pages before it: 20 elements with page size 10 make page 2 invalid, since 20 <=
	 * 10 * 2.
	 */
	private boolean pageInvalid(final ResultPage resultPage) //NOSONAR
	{
		boolean pageInvalid = false;
		if (resultPage.getCurrentPage() > 0
				&& resultPage.getTotalNumberOfElements() <= resultPage.getPageSize() * resultPage.getCurrentPage()) {
			pageInvalid = true;
		}
		return pageInvalid;
	}

	/**
	 * Gives the zero-based index of the last page that holds any element; a zero page size or an
	 * empty result gives 0, which also avoids dividing by zero. Example: 21 elements with size 10
	 * give (21 - 1) / 10 = 2.
	 */
	private int getLastValidPage(final ResultPage resultPage) //NOSONAR
	{
		if (resultPage.getPageSize() > 0 && resultPage.getTotalNumberOfElements() > 0) {
			return (resultPage.getTotalNumberOfElements() - 1) / resultPage.getPageSize();
		}
		return 0;
	}

	@SocketEvent(socketId = SOCKET_IN_SELECT_ITEM)
	public void selectItem(final Object item) {
		// The item is stored first and then looked up in the listbox model. It is sent out only
		// when found, or when it is null, because preselectListElement returns true when nothing
		// is selected; an item missing from the current page is cleared and not sent.
		setValue(MODEL_SELECTED_ITEM, item);
		if (preselectListElement()) {
			sendOutput(SOCKET_OUT_SELECTED_ITEM, getValue(MODEL_SELECTED_ITEM, Object.class));
		}
	}

	@Override
	public void setWidgetInstanceManager(final WidgetInstanceManager widgetInstanceManager) {
		// Keeps a local reference so the renderer factories and configuration loading receive the
		// same manager as the superclass.
		super.setWidgetInstanceManager(widgetInstanceManager);
		this.widgetInstanceManager = widgetInstanceManager;
	}

	@ViewEvent(componentID = COMP_ID_LIST_VIEW_MODE, eventName = Events.ON_CLICK)
	public void switchToListViewMode() {
		// The three mode switches share these steps: store the mode, register the model observers
		// once, recompute which items the actions act on, then disable the active mode's button
		// and show the matching component. Data is replayed only once a result page has set a root
		// type code.
		setValue(MODEL_VIEW_MODE, ViewMode.LIST);
		prepareModelValueHandlers();
		prepareIdsAvailableForActions();
		compactViewMode.setDisabled(false);
		listViewMode.setDisabled(true);
		treeViewMode.setDisabled(false);
		itemList.setVisible(true);
		treeViewGrid.setVisible(false);
		if (getValue(MODEL_ROOT_TYPE_CODE, String.class) != null) {
			initializeItemListElements();
		}
	}

	@ViewEvent(componentID = COMP_ID_COMPACT_VIEW_MODE, eventName = Events.ON_CLICK)
	public void switchToSimpleListViewMode() {
		setValue(MODEL_VIEW_MODE, ViewMode.COMPACT);
		prepareModelValueHandlers();
		prepareIdsAvailableForActions();
		compactViewMode.setDisabled(true);
		listViewMode.setDisabled(false);
		treeViewMode.setDisabled(false);
		itemList.setVisible(true);
		treeViewGrid.setVisible(false);
		if (getValue(MODEL_ROOT_TYPE_CODE, String.class) != null) {
			initializeItemListElements();
		}
		// handleRefresh, run by initializeItemListElements above, may have built a list header for
		// the configurable renderer, so the header is detached and the renderer replaced only
		// after that replay.
		final Listhead listHead = itemList.getListhead();
		if (listHead != null) {
			listHead.detach();
		}
		itemList.setItemRenderer(simpleListitemRendererFactory
				.createRenderer(getValue(MODEL_ROOT_TYPE_CODE, String.class), widgetInstanceManager));
		itemList.setModel(itemList.getModel());
	}

	@ViewEvent(componentID = COMP_ID_TREE_VIEW_MODE, eventName = Events.ON_CLICK)
	public void switchToTreeViewMode() {
		// The listbox is hidden and the grid shown, but handleRefresh still fills both on every
		// refresh, whichever one is visible.
		setValue(MODEL_VIEW_MODE, ViewMode.TREE);
		prepareModelValueHandlers();
		prepareIdsAvailableForActions();
		compactViewMode.setDisabled(false);
		listViewMode.setDisabled(false);
		treeViewMode.setDisabled(true);
		itemList.setVisible(false);
		treeViewGrid.setVisible(true);
		if (getValue(MODEL_ROOT_TYPE_CODE, String.class) != null) {
			initializeItemListElements();
		}
	}

	protected ListView loadConfiguration(final String typeCode) {
		// Looks up the ListView configuration for the widget's configurationContext setting and
		// the given type code; a configuration error is logged and yields null, which callers pass
		// on to renderers as is.
		try {
			return widgetInstanceManager.loadConfiguration(
					new DefaultConfigContext(getWidgetSettings().getString("configurationContext"), typeCode), ListView.class);
		} catch (final CockpitConfigurationException e) {
			LOG.error("Could not load config", e);
			return null;
		}
	}

	private void adjustViewModeButtons(final Collection<ViewMode> availableModes) //NOSONAR
	{
		// All three buttons start hidden and are shown only when more than one mode is allowed, so
		// a single allowed mode leaves no switch buttons.
		treeViewMode.setVisible(false);
		listViewMode.setVisible(false);
		compactViewMode.setVisible(false);
		if (availableModes.size() > 1) {
			for (final ViewMode availableMode : availableModes) {
				switch (availableMode) {
					case LIST:
						listViewMode.setVisible(true);
						break;
					case COMPACT:
						compactViewMode.setVisible(true);
						break;
					case TREE:
						treeViewMode.setVisible(true);
						break;
					default:
						throw new IllegalArgumentException("Unsupported view mode: " + availableMode);
				}
			}
		}
	}

	private void findListViewConfig(final boolean reloadConfig) {
		// Called from loadListbox only after the item renderer has been checked to be a
		// ConfigurableListitemRenderer. The configuration is reloaded from the current root type
		// when reloadConfig is true or the renderer has none, and a blank type sets it to null.
		ListView config = ((ConfigurableListitemRenderer) itemList.getItemRenderer()).getListViewConfiguration();
		if (config == null || reloadConfig) {
			final String typeCode = getValue(MODEL_ROOT_TYPE_CODE, String.class);
			config = StringUtils.isBlank(typeCode) ? null : loadConfiguration(typeCode);
			((ConfigurableListitemRenderer) itemList.getItemRenderer()).setListViewConfiguration(config);
		}
	}

	private ResultPage getResultPage() {
		return getValue(MODEL_RESULT_PAGE, ResultPage.class);
	}

	private void handleEmptyType() {
		// The item panel is shown only when the stored result page has a non-blank element type;
		// otherwise the empty label is shown instead.
		final boolean emptyResult = getResultPage() == null || StringUtils.isBlank(getResultPage().getElementType());
		itemPanel.setVisible(!emptyResult);
		emptyLabel.setVisible(emptyResult);
	}

	private void handleRefresh(final ResultPage resultPage, final boolean resetSelection) {
		// ObjectUtils.equals handles null, so the first page after startup counts as a type change
		// unless its element type is also null.
		final boolean rootTypeChanged = !ObjectUtils.equals(getValue(MODEL_ROOT_TYPE_CODE, String.class),
				resultPage.getElementType());
		// A new element type clears the selection, sort and checked tree rows before the new page
		// is stored, so state from the old type is not carried over.
		if (rootTypeChanged) {
			setValue(MODEL_SELECTED_ITEM, null);
			setValue(MODEL_SORT_COLUMN_ID, ""); //NOSONAR
			setValue(MODEL_SORT_DIRECTION, null);
			setValue(MODEL_ROOT_TYPE_CODE, resultPage.getElementType());
			setTreeListState(new TreeListPersistentState(isInitiallyExpanded()));
		}
		setValue(MODEL_RESULT_PAGE, resultPage);
		setValue(MODEL_SORT_DIRECTION, resultPage.isAscending());
		setValue(MODEL_SORT_COLUMN_ID, resultPage.getSortProperty());
		setValue(MODEL_PAGING_STATE,
				new PagingState(resultPage.getPageSize(), resultPage.getCurrentPage(), resultPage.isAscending(),
						resultPage.getSortProperty()));
		initializePageSizeCombo(resultPage.getPageSize());
		// The elements are copied into a new list, and the same list model is then given to both
		// the listbox and the tree grid.
		final List<Object> items = new ArrayList<Object>(resultPage.getElements());
		final ListModelArray<Object> listModelArray = new ListModelArray<Object>(items) {
			private static final long serialVersionUID = 1015584708223007952L;

			//sorting in the model is intentionally a no-op
			@Override
			public void sort(final Comparator<Object> cmpr, final boolean ascending) {
			}
		};
		refreshListView(resultPage, listModelArray);
		refreshTreeView(resultPage, listModelArray, rootTypeChanged);
		preselectListElement();
		final int resultSize = resultPage.getTotalNumberOfElements();
		searchResultsLabel.setValue(resultSize == 0 ? getNoResultLabelString() : resultSize + " " + getLabel(LABEL_FOUND));
		panelContent.setVisible(resultSize > 0);
		noResult.setVisible(resultSize <= 0);
		noResultLabel.setValue(getNoResultLabelString());
		sendOutput(SOCKET_OUT_RESULT_TYPE, resultPage.getElementType());
		paging.setPageSize(resultPage.getPageSize());
		paging.setTotalSize(resultSize);
		// The stored page is kept only when its start lies within the total. Example: page 3 of
		// size 10 with 25 elements gives 30 > 25, so the paging shows page 0.
		final boolean isValidPageNo = resultPage.getCurrentPage() * resultPage.getPageSize() <= resultSize;
		final int activePageNo = isValidPageNo ? resultPage.getCurrentPage() : 0;
		paging.setActivePage(activePageNo); //NOSONAR
		itemPanel.setOpen(true);
		// Sent on every refresh, not only after a header click.
		sendOutput(SOCKET_OUT_HEADER_CLICKED, Boolean.TRUE);
		// resetSelection comes from needRefreshEditor in setElements and is false when a mode
		// switch replays the stored page; selectItem(null) also sends null on the selected-item
		// socket.
		if (resetSelection) {
			selectItem(null);
		}
		prepareListHeader(resultPage.isAscending(), resultPage.getSortProperty());
		handleEmptyType();
	}

	private void initializeItemListElements() {
		// Replays the stored result page after a mode switch without resetting the selection, then
		// restores the stored active page when it is below the paging component's page count.
		// handleRefresh has just stored the paging state, so state is not null.
		if (getResultPage() != null) {
			final ResultPage resultPage = getResultPage();
			handleRefresh(resultPage == null ? ResultPage.EMPTY : resultPage, false);
			final PagingState state = getValue(MODEL_PAGING_STATE, PagingState.class);
			final Integer activePage = state.getCurrentPage();
			if (activePage != null && activePage.intValue() < paging.getPageCount()) {
				paging.setActivePage(activePage);
			}
		}
	}

	private void initializePageSizeCombo(final Integer size) {
		// Selects the first combo item whose value equals the size, then writes the size as text,
		// so a size missing from the items, such as 37, still appears in the combo. A null size
		// selects the first item, and each item value must parse as an integer or Integer.valueOf
		// throws NumberFormatException.
		if (size != null) {
			for (int i = 0; i < pageSizeCombo.getItemCount(); i++) {
				final String comboItemValue = pageSizeCombo.getItemAtIndex(i).getValue();
				if (Integer.valueOf(comboItemValue).equals(size)) {
					pageSizeCombo.setSelectedIndex(i);
					break;
				}
			}
			pageSizeCombo.setValue(size.toString());
		} else {
			pageSizeCombo.setSelectedIndex(0);
		}
	}

	private boolean isInitiallyExpanded() {
		return getWidgetSettings().getBoolean(SETTING_TREE_VIEW_INITIALLY_EXPANDED);
	}

	private void loadListbox(final boolean reloadConfig, final ResultPage resultPage) {
		final String rootType = getValue(MODEL_ROOT_TYPE_CODE, String.class);
		// Points the actions component at the listViewActions configuration for the root type, or
		// at none when the type is blank.
		actionsComponent.setConfig(StringUtils.isBlank(rootType) ? null : "component=listViewActions,type=" + rootType);
		// A configurable renderer is created only when the current one is of another kind, such as
		// after compact mode; the sortable-header setting is read at that point.
		if (!(itemList.getItemRenderer() instanceof ConfigurableListitemRenderer)) {
			final ListView configuration = StringUtils.isBlank(rootType) ? null : loadConfiguration(rootType);
			itemList.setItemRenderer(configurableListitemRendererFactory.createRenderer(configuration, true,
					getWidgetSettings().getBoolean(SETTING_SORTABLE_LIST_HEADER), true, rootType, widgetInstanceManager));
		}
		if (itemList.getItemRenderer() instanceof ConfigurableListitemRenderer) {
			findListViewConfig(reloadConfig);
			prepareListHeader(resultPage.isAscending(), resultPage.getSortProperty());
		}
	}

	private boolean needRefreshEditor(final ResultPage resultPage) {
		// Returns true, so that the selection is reset, for a null or untyped page, an empty page,
		// or a type different from the stored page. It must run before handleRefresh stores the
		// new page, which setElements ensures by calling it in handleRefresh's argument list.
		if (resultPage == null || StringUtils.isBlank(resultPage.getElementType())) {
			return true;
		} else if (resultPage.getElements() == null || resultPage.getElements().isEmpty()) {
			return true;
		} else if (getResultPage() == null || !resultPage.getElementType().equals(getResultPage().getElementType())) {
			return true;
		}
		return false;
	}

	private void prepareIdsAvailableForActions() {
		// In list and compact modes the actions act on the single selected item, or on nothing
		// when there is none; in tree mode they act on the tree state's checked-row set.
		final ViewMode viewMode = getValue(MODEL_VIEW_MODE, ViewMode.class);
		switch (viewMode) {
			case LIST:
			case COMPACT:
				final Object selectedItem = getValue(MODEL_SELECTED_ITEM, Object.class);
				setValue(MODEL_SELECTED_ITEMS_FOR_ACTIONS,
						selectedItem == null ? Collections.emptyList() : Collections.singleton(selectedItem));
				break;
			case TREE:
				setValue(MODEL_SELECTED_ITEMS_FOR_ACTIONS, getTreeListState().getCheckedRows());
				break;
			default:
				throw new IllegalArgumentException("Unsupported view mode: " + viewMode);
		}
	}

	private void prepareListHeader(final boolean ascending, final String sortProperty) {
		// Reuses or creates the listbox header and removes the old header cells. The configurable
		// renderer then builds new ones marked with the current sort, and the sort listener is
		// added to each resulting Listheader. The cast requires the item renderer to be a
		// ConfigurableListitemRenderer at call time.
		Listhead listHead = itemList.getListhead();
		if (listHead == null) {
			listHead = new Listhead();
			listHead.setParent(itemList);
		} else if (CollectionUtils.isNotEmpty(listHead.getChildren())) {
			listHead.getChildren().clear();
		}
		((ConfigurableListitemRenderer) itemList.getItemRenderer()).renderListHead(listHead, true, ascending, sortProperty);
		for (final Object listHeader : listHead.getChildren()) {
			if (listHeader instanceof Listheader) {
				prepareEventHandlersForListheader((Listheader) listHeader);
			}
		}
	}

	private void prepareModelValueHandlers() {
		// The actions selection is recomputed whenever the selected item or the tree state changes
		// in the model. The observers are added once, not on every view mode switch.
		if (modelValueHandlersPrepared) {
			return;
		}
		modelValueHandlersPrepared = true;
		final ModelObserver listener = new ModelObserver() {

			@Override
			public void modelChanged() {
				prepareIdsAvailableForActions();
			}
		};
		// One listener serves both keys, so a change to either one recomputes
		// selectedItemsForActions for the current view mode.
		getModel().addObserver(MODEL_SELECTED_ITEM, listener);
		getModel().addObserver(TREE_LIST_PERSISTENT_STATE, listener);
	}

	private boolean preselectListElement() {
		// Compares the stored selection with the listbox model entries by equals and selects the
		// first match. A selection not on the current page is cleared from the model and false is
		// returned; having no stored selection counts as success.
		final Object selected = getValue(MODEL_SELECTED_ITEM, Object.class);
		if (selected != null) {
			boolean found = false;
			for (int i = 0; i < itemList.getModel().getSize(); i++) {
				if (itemList.getModel().getElementAt(i).equals(selected)) {
					itemList.setSelectedIndex(i);
					found = true;
					break;
				}
			}

			if (!found) {
				setValue(MODEL_SELECTED_ITEM, null);
			}
			return found;
		} else {
			return true;
		}
	}

	/**
	 * Builds the next paging request from the combo's page size, the stored sort column and
	 * direction, and either page 0 or the active page. A missing direction counts as not ascending
	 * through BooleanUtils.isTrue. Example: combo "abc" fails to parse, so size 10 is sent.
	 */
	private void sendPagingStateOutput(final boolean forceResetPageSelection) {
		int currentPageSize = DEFAULT_PAGE_SIZE;
		if (pageSizeCombo.getValue() != null) {
			try {
				final int currentPagesizeParsed = Integer.parseInt(pageSizeCombo.getValue());
				if (currentPagesizeParsed > 0) {
					currentPageSize = currentPagesizeParsed;
				}
				final int maxPageSize = getWidgetSettings().getInt("maxPageSize");
				if (!isPageSizeFixed() && (maxPageSize > 0) && currentPageSize > maxPageSize) {
					currentPageSize = maxPageSize;
					pageSizeCombo.setValue(Integer.toString(currentPageSize));
				}
			} catch (final NumberFormatException nfe) {
				LOG.debug("", nfe);
			}
		}
		final boolean ascending = BooleanUtils.isTrue(getValue(MODEL_SORT_DIRECTION, Boolean.class));
		final String sortProperty = getValue(MODEL_SORT_COLUMN_ID, String.class);
		sendOutput(SOCKET_OUT_PAGING_STATE, new PagingState(currentPageSize, forceResetPageSelection ? 0 : paging
				.getActivePage(), ascending, sortProperty));
	}

	private String getNoResultLabelString() {
		// Prefers a type-specific label keyed "general.noresults_" plus the lower-cased root type
		// code, and uses the generic label when no type is stored or that label is empty. Example:
		// root type "Product" looks up "general.noresults_product".
		String ret = widgetInstanceManager.getLabel(LABEL_NO_ITEMS);
		final String rootTypeCode = getValue(MODEL_ROOT_TYPE_CODE, String.class);
		if (StringUtils.isNotBlank(rootTypeCode)) {
			final String typeSpecificLabel = widgetInstanceManager.getLabel(LABEL_NO_ITEMS + "_"
					+ org.apache.commons.lang.StringUtils.lowerCase(rootTypeCode));
			if (StringUtils.isNotEmpty(typeSpecificLabel)) {
				ret = typeSpecificLabel;
			}
		}
		return ret;
	}

	public Actions getActionsComponent() {
		return actionsComponent;
	}

	public Button getCompactViewMode() {
		return compactViewMode;
	}

	public Label getEmptyLabel() {
		return emptyLabel;
	}

	public Listbox getItemList() {
		return itemList;
	}

	public Panel getItemPanel() {
		return itemPanel;
	}

	public Button getListViewMode() {
		return listViewMode;
	}

	public Div getNoResult() {
		return noResult;
	}

	public Combobox getPageSizeCombo() {
		return pageSizeCombo;
	}

	public Paging getPaging() {
		return paging;
	}

	public Div getPanelContent() {
		return panelContent;
	}

	public Label getSearchResultsLabel() {
		return searchResultsLabel;
	}

	public Grid getTreeViewGrid() {
		return treeViewGrid;
	}

	public Button getTreeViewMode() {
		return treeViewMode;
	}

	public Label getNoResultLabel() {
		return noResultLabel;
	}

	/**
	 * These are the modes the availableModes setting may name in any case, since
	 * loadAvailableViewModes upper-cases the setting before matching it with valueOf.
	 */
	protected static enum ViewMode {
		COMPACT, LIST, TREE
	}

}
