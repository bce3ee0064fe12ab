package com.calvitro.cockpitng.widgets.common.duallistbox;

import com.calvitro.cockpitng.annotations.SocketEvent;
import com.calvitro.cockpitng.config.listview.jaxb.ListView;
import com.calvitro.cockpitng.config.listview.jaxb.ListviewProperty;
import com.calvitro.cockpitng.core.config.CockpitConfigurationException;
import com.calvitro.cockpitng.core.config.impl.DefaultConfigContext;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.type.ObjectValueService;
import com.calvitro.cockpitng.widgets.common.state.PagingState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.NotifyChange;
import org.zkoss.zk.ui.event.SortEvent;
import org.zkoss.zk.ui.select.annotation.WireVariable;
import org.zkoss.zul.Listheader;

/**
 * Controller for dual list box.
 */
@SuppressWarnings("PMD.ExcessiveClassLength")
public class DualListboxController
{

	private static final Logger LOG = LoggerFactory.getLogger(DualListboxController.class);
	private int pageSize = 1;
	private int activePage;
	private int activePageRight;
	/**
	 * The right list is paged locally with this fixed size, while the left list is paged through
	 * the paging-state socket.
	 */
	private static final int PAGE_SIZE_RIGHT = 10;
	private int totalSize;
	private int totalSizeRight;
	@WireVariable
	private ObjectValueService objectValueService;
	private String controlBtnSclass;
	private boolean candidateSimpleList;
	private boolean selectedSimpleList;
	private String typeCode;
	private boolean singleMode;
	private List<DualListRowData> candidateModel;
	private List<DualListRowData> chosenDataModel;
	private Set<DualListRowData> selectedCandidateItems;
	private Set<DualListRowData> selectedChosenItems;
	/**
	 * Rows currently on the chosen side; a candidate row contained here is shown as disabled.
	 */
	private List<DualListRowData> excludedList;

	@WireVariable
	private WidgetInstanceManager widgetInstanceManager;

	public static final String CMD_ASSIGN = "assign";
	public static final String CMD_ASSIGN_BY_DBL_CLICK = "assignByDoubleClick";
	public static final String CMD_CANCEL = "cancel";
	public static final String CMD_CONFIRM = "confirm";
	public static final String CMD_SORT = "sort";
	public static final String CMD_SWITCH_SELECTED_LIST = "switchSelectedList";
	public static final String CMD_SWITCH_CANDIDATE_LIST = "switchCandidateList";
	public static final String CMD_PAGING = "paging";
	public static final String CMD_PAGING_RIGHT = "pagingRight";
	public static final String CMD_REFRESH_CONTROL_SELECT_BTN = "refreshControlSelectBtn";
	public static final String CMD_REFRESH_CONTROL_UNSELECT_BTN = "refreshControlUnSelectBtn";
	public static final String CMD_PARAM_DATA_ROW = "dataRow";
	public static final String CMD_PARAM_SORT_EVENT = "sortEvent";
	public static final String CMD_CHOOSE_BY_DROP = "chooseByDrop";
	public static final String CMD_UNCHOOSE_BY_DROP = "unchooseByDrop";
	public static final String CMD_PARAM_DRAGGED = "dragged";
	public static final String SOCKET_IN_INPUT_ITEMS = "inputItems";

	public static final String SOCKET_OUT_OUTPUT_ITEMS = "outputItems";
	public static final String SOCKET_OUT_CLOSE = "close";
	public static final String SOCKET_OUT_PAGING_STATE = "pagingState";

	public static final String MODEL_SELECTED_ENTITIES_PARAM = "selectedEntitiesParam";
	public static final String MODEL_SORT_COLUMN_ID = "sortColumnId";
	public static final String MODEL_SORT_DIRECTION = "sortDirection";
	public static final String DUAL_LIST_VIEW = "dualListView";
	public static final String YW_CONTROL_BTN_SCLASS = "yw-control-btn";
	public static final String YW_CONTROL_SELECT_BTN_SCLASS = "yw-control-btn-select";
	public static final String YW_CONTROL_UNSELECT_BTN_SCLASS = "yw-control-btn-unselect";
	public static final String CANDIDATE_LIST_BTN_ACTIVE = "yw-candidate-switch-list-active";
	public static final String CANDIDATE_LIST_BTN_INACTIVE = "yw-candidate-switch-list-inactive";

	public String getSortOrder()
	{
		// An absent sort direction counts as descending.
		final boolean direction = BooleanUtils.isTrue(widgetInstanceManager.getModel().getValue(MODEL_SORT_DIRECTION, Boolean.class));
		return direction ? "ascending" : "descending";
	}

	/**
	 * Fetch the headers of candidate model to wizard
	 *
	 * @return List of headers
	 */
	@SuppressWarnings("PMD.SignatureDeclareThrowsException")
	public List<ListviewProperty> getCandidateHeaders()
	{
		return getListViewHeaderProperties();
	}

	/**
	 * Fetch the headers of selected model to wizard
	 *
	 * @return List of headers
	 */

	public List<ListviewProperty> getSelectedHeaders()
	{
		return getListViewHeaderProperties();
	}

	/**
	 * Returning 0 leaves rows in the order in which they were received.
	 */
	public Comparator<Object> getSortAsc()
	{
		// Sort based on backend implementation
		return new Comparator<Object>()
		{
			@Override
			public int compare(final Object object1, final Object object2)
			{
				return 0;
			}
		};
	}

	public Comparator<Object> getSortDesc()
	{
		// Sort based on backend implementation
		return new Comparator<Object>()
		{

			@Override
			public int compare(final Object object1, final Object object2)
			{
				return 0;
			}
		};
	}

	/**
	 * Populate the component with the input parameters and allows the system to render
	 *
	 * @param elements
	 *           list of input items received from input socket
	 */
	public void initialize(final Collection<Object> elements)
	{
		final List<DualListRowData> data = new ArrayList<>();
		final List<ListviewProperty> headerQualifiers = getListViewHeaderProperties();
		for (final Object rawElement : elements)
		{
			data.add(createDualListRowData(headerQualifiers, rawElement));
		}
		setModel(data);
	}

	protected DualListRowData createDualListRowData(final List<ListviewProperty> headerQualifiers, final Object rawElement)
	{
		final List<Object> values = new ArrayList<>();
		final List<String> displayValues = new ArrayList<>();
		for (final ListviewProperty propertyQualifier : headerQualifiers)
		{
			Object val = null;
			// A null or blank qualifier still adds a null value and an empty display value, so
			// both lists stay aligned with the header columns.
			if (propertyQualifier != null && !StringUtils.isBlank(propertyQualifier.getQualifier()))
			{
				val = objectValueService.getValue(propertyQualifier.getQualifier(), rawElement);
			}
			values.add(val);
			displayValues.add(val != null ? val.toString() : "");
		}
		return new DualListRowData(values, displayValues, rawElement);
	}

	/**
	 * To get the localized label values for qualifiers
	 *
	 * @param qualifier
	 * @return Localized Label
	 */
	public String getLocalizedLabel(final String qualifier)
	{
		return widgetInstanceManager.getLabel(qualifier);
	}

	/**
	 * @return list of available columns based on configuration.
	 */
	@SuppressWarnings("PMD.ExcessiveMethodLength")
	public List<ListviewProperty> getListViewHeaderProperties()
	{
		// Returns an empty list when typeCode is blank, when no configuration is found, or when
		// loading fails; that failure is only logged at debug level. Only visible top-level
		// ListviewProperty entries are kept, in configuration order.
		final List<ListviewProperty> headers = new ArrayList<>();
		try
		{
			if (StringUtils.isNotBlank(typeCode))
			{
				final ListView leftConfig = widgetInstanceManager
						.loadConfiguration(new DefaultConfigContext(DUAL_LIST_VIEW, getTypeCode()), ListView.class);
				if (leftConfig != null)
				{
					for (final Object object : leftConfig.getGroup().getPropertyOrCustomOrGroup())
					{
						if (object instanceof ListviewProperty && ((ListviewProperty) object).isVisible())
						{
							headers.add(((ListviewProperty) object));
						}
					}
				}
			}
		}
		catch (final CockpitConfigurationException e)
		{
			if (LOG.isDebugEnabled())
			{
				LOG.debug("Errors orccurs while getting a configuration for duallistbox", e);
			}
		}
		return headers;
	}

	/**
	 * Gets candidate model.
	 *
	 * @return the candidate model
	 */
	public List<DualListRowData> getCandidateModel()
	{
		return candidateModel;
	}

	/**
	 * Gets the current page of the chosen model.
	 *
	 * @return the chosen model page
	 */
	public List<DualListRowData> getChosenDataModel()
	{
		// Pages over the chosen rows kept in the widget model, not over the chosenDataModel field.
		// With 10 per page, 25 chosen rows and activePageRight 2, this returns rows 20 to 24. With
		// 10 or fewer rows it always starts at 0, whatever activePageRight says.
		List<DualListRowData> ret = new ArrayList<>();
		ret.addAll(readAlreadyChosenEntities());
		final int fromIndex = ret.size() <= getPageSizeRight() ? 0 : this.activePageRight * getPageSizeRight();
		final int toIndex = Math.min((this.activePageRight + 1) * getPageSizeRight(), ret.size());
		return ret.subList(fromIndex, toIndex);
	}

	/**
	 * Gets the control button style class.
	 *
	 * @return the control button style class
	 */
	public String getControlBtnSclass()
	{
		return controlBtnSclass;
	}

	public void setControlBtnSclass(final String controlBtnSclass)
	{
		this.controlBtnSclass = controlBtnSclass;
	}

	/**
	 * Gets the type code
	 *
	 * @return the type code
	 */
	public String getTypeCode()
	{
		return typeCode;
	}

	public void setTypeCode(final String typeCode)
	{
		this.typeCode = typeCode;
	}

	/**
	 * Sets the data model for candidate when paging
	 *
	 * @param candidate
	 *           candidate collection
	 */
	public void setModel(final Collection<? extends DualListRowData> candidate)
	{
		// Replaces the candidates and resets the chosen list, both selections and excludedList.
		this.candidateModel = new ArrayList<>(candidate); // NOSONAR
		this.chosenDataModel = new ArrayList<>();
		this.selectedCandidateItems = new LinkedHashSet<>();
		this.selectedChosenItems = new LinkedHashSet<>();
		this.excludedList = new ArrayList<>();
		this.chosenDataModel.clear();
	}

	/**
	 * Populates the component with the input received on the input socket
	 *
	 * @param input
	 *           the input items
	 */
	@SocketEvent(socketId = DualListboxController.SOCKET_IN_INPUT_ITEMS)
	@NotifyChange("*")
	public void populateComponent(final DualListBoxInput input)
	{
		if (input == null)
		{
			return;
		}
		// Order matters. typeCode must be set before initialize, because the column headers are
		// loaded by type code. initialize resets every collection through setModel, so initChosen
		// must run after it.
		singleMode = input.isSingleMode();
		setTypeCode(input.getElementType());
		initialize(input.getElements());
		createPages(input);
		initChosen(input);
		// initChosen leaves the chosen rows selected through assignToChosen; clearing both
		// selections here means the widget opens with nothing highlighted.
		selectedCandidateItems.clear();
		selectedChosenItems.clear();
		setControlBtnSclass(YW_CONTROL_BTN_SCLASS);
	}

	protected void createPages(final DualListBoxInput input)
	{
		this.pageSize = input.getPageSize();
		this.activePage = input.getCurrentPage();
		this.totalSize = input.getTotalNumberOfElements();
	}

	/**
	 * After the candidate model is loaded, the source field of chosen entities must be mapped
	 *
	 * @param input
	 */
	protected void initChosen(final DualListBoxInput input)
	{
		final List<ListviewProperty> headerQualifiers = getListViewHeaderProperties();
		final String[] fields = new String[headerQualifiers.size()];
		int idx = 0;
		for (final ListviewProperty property : headerQualifiers)
		{
			fields[idx++] = property.getQualifier();
		}
		// Chosen rows already stored in the widget model take precedence over input.getCurrent().
		// The input items are only wrapped and stored when the model holds none, and null elements
		// are skipped.
		final List<DualListRowData> chosenEntries = new ArrayList<>(readAlreadyChosenEntities());
		if (CollectionUtils.isEmpty(chosenEntries))
		{
			for (final Object rawElement : input.getCurrent())
			{
				if (rawElement != null)
				{
					chosenEntries.add(createDualListRowData(headerQualifiers, rawElement));
				}
			}
			storeSelectedEntities(chosenEntries);
		}
		assignToChosen(chosenEntries);
		computeTotalSizeRight();
	}

	@Command(CMD_PAGING)
	public void paging()
	{
		// The left list is paged by the receiver of the paging state; the current sort column and
		// direction go with every page request.
		final boolean ascending = BooleanUtils
				.isTrue(widgetInstanceManager.getModel().getValue(MODEL_SORT_DIRECTION, Boolean.class));
		final String sortProperty = widgetInstanceManager.getModel().getValue(MODEL_SORT_COLUMN_ID, String.class);
		final PagingState pagingState = new PagingState(pageSize, activePage, ascending, sortProperty);
		widgetInstanceManager.sendOutput(SOCKET_OUT_PAGING_STATE, pagingState);
	}

	@Command(CMD_PAGING_RIGHT)
	@NotifyChange("chosenDataModel")
	public void pagingRight()
	{
		// DO NOTHING - command is refreshing component only
	}

	/**
	 * Sort.
	 *
	 * @param event
	 *           the event
	 */
	@Command(CMD_SORT)
	public void sort(@BindingParam(CMD_PARAM_SORT_EVENT) final SortEvent event)
	{
		if (event == null)
		{
			return;
		}
		final Listheader headerRef = (Listheader) event.getTarget();
		// The header's value is used as the sort property. Both values are kept in the widget
		// model so later page requests reuse them.
		final String internalSortProperty = headerRef.getValue();
		final boolean internalAsc = event.isAscending();
		widgetInstanceManager.getModel().setValue(MODEL_SORT_COLUMN_ID, internalSortProperty);
		widgetInstanceManager.getModel().setValue(MODEL_SORT_DIRECTION, internalAsc);
		widgetInstanceManager.sendOutput(SOCKET_OUT_PAGING_STATE,
				new PagingState(pageSize, activePage, internalAsc, internalSortProperty));
	}

	/**
	 * Cancel current assignment
	 */
	@Command(CMD_CANCEL)
	public void cancel()
	{
		storeSelectedEntities(new ArrayList<>());
		widgetInstanceManager.sendOutput(SOCKET_OUT_CLOSE, "");
	}

	/**
	 * Confirm current assignment and pass the result list to the output socket
	 */
	@Command(CMD_CONFIRM)
	public void confirm()
	{
		final List<Object> ret = new ArrayList<Object>();
		// Single mode returns at most the first selected candidate row, in selection order.
		// Otherwise it returns every chosen row from the model. The list sent may be empty.
		if (isSingleMode())
		{
			final Set<DualListRowData> selected = getSelectedCandidateItems();
			if (CollectionUtils.isNotEmpty(selected))
			{
				ret.add(selected.iterator().next().getData());
			}
		}
		else
		{
			for (final DualListRowData row : readAlreadyChosenEntities())
			{
				ret.add(row.getData());
			}
		}
		// the next request starts from its own current items
		storeSelectedEntities(new ArrayList<>());
		widgetInstanceManager.sendOutput(SOCKET_OUT_OUTPUT_ITEMS, ret);
	}

	/**
	 * Moves the selected items to the other list unless in single mode or the row is disabled, then confirms.
	 */
	@Command(CMD_ASSIGN_BY_DBL_CLICK)
	@NotifyChange({ "candidateModel", "chosenDataModel", "controlBtnSclass", "totalSizeRight", "activePageRight" })
	public void assignByDoubleClick(@BindingParam(CMD_PARAM_DATA_ROW) final DualListRowData dataRow)
	{
		// Rows that are already chosen are not moved again, and in single mode nothing is moved.
		// In every case the double click confirms the current state.
		if (!isSingleMode() && !isRowDisabled(dataRow))
		{
			assignToCorrectList();
		}
		confirm();
	}

	/**
	 * Moves the selected candidate items to the chosen list, or the selected chosen items back to the candidate list.
	 */
	@Command(CMD_ASSIGN)
	@NotifyChange({ "candidateModel", "chosenDataModel", "controlBtnSclass", "totalSizeRight", "activePageRight" })
	public void assignToCorrectList()
	{
		// A candidate selection takes precedence; the chosen selection is only used when no
		// candidate row is selected. Afterwards the chosen list is written to the model, the count
		// is updated, the right list jumps to its last page and the button style is refreshed.
		if (CollectionUtils.isNotEmpty(getSelectedCandidateItems()))
		{
			chooseOne();
		}
		else if (CollectionUtils.isNotEmpty(getSelectedChosenItems()))
		{
			unchooseOne();
		}
		storeSelectedEntities();
		computeTotalSizeRight();
		computeActivePageRight();
		refreshSelection();
	}

	/**
	 * Assign the dropped item from candidate list to chosen list.
	 */
	@Command(CMD_CHOOSE_BY_DROP)
	@NotifyChange({ "candidateModel", "chosenDataModel", "totalSizeRight", "activePageRight" })
	public void chooseByDrop(@BindingParam(CMD_PARAM_DRAGGED) final DualListRowData dragged)
	{
		// A null dragged row is ignored.
		if (dragged != null)
		{
			chooseOne(dragged);
			storeSelectedEntities();
			computeTotalSizeRight();
			computeActivePageRight();
			refreshSelection();
		}
	}

	/**
	 * Remove the dropped item from chosen list to candidate list.
	 */
	@Command(CMD_UNCHOOSE_BY_DROP)
	@NotifyChange({ "candidateModel", "chosenDataModel", "totalSizeRight", "activePageRight" })
	public void unchooseByDrop(@BindingParam(CMD_PARAM_DRAGGED) final DualListRowData dragged)
	{
		if (dragged != null)
		{
			unchooseOne(dragged);
			storeSelectedEntities();
			computeTotalSizeRight();
			computeActivePageRight();
			refreshSelection();
		}
	}

	/**
	 * Toggles between simple and details mode of candidate list view.
	 */
	@Command(CMD_SWITCH_CANDIDATE_LIST)
	@NotifyChange({ "candidateModel", "candidateHeaders", "selectedHeaders", "pageSize", "activePage", "totalSize",
			"chosenDataModel", "singleMode", "candidateListBtnSclass" })
	public void switchCandidateListMode()
	{
		setCandidateSimpleList(!candidateSimpleList);
	}

	/**
	 * Toggles between simple and details mode of selected list view
	 *
	 */
	@Command(CMD_SWITCH_SELECTED_LIST)
	@NotifyChange({ "candidateModel", "candidateHeaders", "selectedHeaders", "pageSize", "activePage", "totalSize",
			"chosenDataModel", "singleMode", "selectedListBtnSclass" })
	public void switchSelectedListMode()
	{
		setSelectedSimpleList(!selectedSimpleList);
	}

	/**
	 * Refresh selection if control button selected in candidate panel It will disable chosen items when candidate items
	 * clicked.
	 */
	@Command(CMD_REFRESH_CONTROL_SELECT_BTN)
	@NotifyChange({ "selectedChosenItems", "selectedChosenItems", "controlBtnSclass" })
	public void refreshControlSelectBtn()
	{
		// The two selections are kept exclusive: selecting a candidate row drops the chosen-side
		// selection and switches the control button to its select style.
		if (CollectionUtils.isNotEmpty(getSelectedCandidateItems()))
		{
			controlBtnSclass = YW_CONTROL_SELECT_BTN_SCLASS;
			if (CollectionUtils.isNotEmpty(getSelectedChosenItems()))
			{
				selectedChosenItems.clear();
			}
		}
	}

	/**
	 * Refresh selection if control button unSelected in chosen panel It will disable candidate items when chosen items
	 * clicked.
	 */
	@Command(CMD_REFRESH_CONTROL_UNSELECT_BTN)
	@NotifyChange({ "selectedChosenItems", "selectedCandidateItems", "controlBtnSclass" })
	public void refreshControlUnSelectBtn()
	{
		// Mirror of refreshControlSelectBtn: selecting a chosen row drops the candidate selection
		// and switches the button to its unselect style.
		if (CollectionUtils.isNotEmpty(getSelectedChosenItems()))
		{
			controlBtnSclass = YW_CONTROL_UNSELECT_BTN_SCLASS;
			if (CollectionUtils.isNotEmpty(getSelectedCandidateItems()))
			{
				selectedCandidateItems.clear();
			}
		}
	}

	/**
	 * Adds the given items to the chosen list; in single mode only one item stays chosen.
	 *
	 * @param list
	 */
	protected void assignToChosen(final Collection<DualListRowData> list)
	{
		// In single mode a newly added row replaces the one already chosen, and that row's entry
		// leaves excludedList so its candidate row is enabled again. The added rows become the
		// chosen-side selection.
		selectedChosenItems.clear();
		for (final DualListRowData singleRow : list)
		{
			if (!chosenDataModel.contains(singleRow))
			{
				if (singleMode)
				{
					excludedList.removeAll(chosenDataModel);
					chosenDataModel.clear();
				}
				chosenDataModel.add(singleRow);
				selectedChosenItems.add(singleRow);
				excludedList.add(singleRow);
			}
		}
		// The candidate selection is cleared only after the loop because chooseOne passes
		// selectedCandidateItems itself as the list; clearing it first would add nothing.
		selectedCandidateItems.clear();
	}

	protected void chooseOne()
	{
		// When every candidate row is selected, all candidate rows are moved in one step.
		if (selectedCandidateItems.size() == candidateModel.size())
		{
			chooseAllItem();
		}
		else
		{
			assignToChosen(selectedCandidateItems);
		}
	}

	protected void chooseOne(final DualListRowData value)
	{
		assignToChosen(Collections.singletonList(value));
	}

	protected void computeActivePageRight()
	{
		// Points the right list at its last page so newly chosen rows are visible. With 10 per
		// page, 25 rows give page 2, 20 rows give page 1 (the remainder is 0, so one is taken
		// off), and 0 rows give -1, which is raised to 0.
		final int chosenSize = readAlreadyChosenEntities().size();
		int internalActivePage = chosenSize / getPageSizeRight();
		final int remainder = chosenSize % getPageSizeRight();
		if (remainder == 0)
		{
			--internalActivePage;
		}
		setActivePageRight(internalActivePage > 0 ? internalActivePage : 0);
	}

	protected void computeTotalSizeRight()
	{
		// Counts the chosenDataModel field, not the rows stored in the widget model.
		totalSizeRight = chosenDataModel.size();
	}

	/**
	 * @return the pageSize
	 */
	public int getPageSize()
	{
		return pageSize;
	}

	public int getPageSizeRight()
	{
		return PAGE_SIZE_RIGHT;
	}

	/**
	 * @return the activePage
	 */
	public int getActivePage()
	{
		return activePage;
	}

	public void setActivePage(final int activePage)
	{
		this.activePage = activePage;
	}

	public int getActivePageRight()
	{
		return activePageRight;
	}

	public void setActivePageRight(final int activePageRight)
	{
		this.activePageRight = activePageRight;
	}

	/**
	 * @return the totalSize
	 */
	public int getTotalSize()
	{
		return totalSize;
	}

	public int getTotalSizeRight()
	{
		return totalSizeRight;
	}

	/**
	 * @return the candidateSimpleList
	 */
	public boolean isCandidateSimpleList()
	{
		return candidateSimpleList;
	}

	/**
	 * @return the selectedSimpleList
	 */
	public boolean isSelectedSimpleList()
	{
		return selectedSimpleList;
	}

	public void setCandidateSimpleList(final boolean candidateSimpleList)
	{
		this.candidateSimpleList = candidateSimpleList;
	}

	public String getSelectedListBtnSclass()
	{
		return isSelectedSimpleList() ? CANDIDATE_LIST_BTN_ACTIVE : CANDIDATE_LIST_BTN_INACTIVE;
	}

	public void setSelectedSimpleList(final boolean selectedSimpleList)
	{
		this.selectedSimpleList = selectedSimpleList;
	}

	/**
	 * @return the singleMode
	 */
	public boolean isSingleMode()
	{
		return singleMode;
	}

	/**
	 * Gets candidate modelSimple List button style class
	 *
	 * @return the modelSimple List button style class
	 */
	public String getCandidateListBtnSclass()
	{
		return isCandidateSimpleList() ? CANDIDATE_LIST_BTN_ACTIVE : CANDIDATE_LIST_BTN_INACTIVE;
	}

	/**
	 * Gets the selectedCandidateItems
	 *
	 * @return selectedCandidateItems
	 */
	public Set<DualListRowData> getSelectedCandidateItems()
	{
		return selectedCandidateItems;
	}

	public void setSelectedCandidateItems(final Set<DualListRowData> selectedCandidateItems)
	{
		this.selectedCandidateItems = selectedCandidateItems;
	}

	/**
	 * Gets the selectedChosenItems
	 *
	 * @return selectedChosenItems
	 */
	public Set<DualListRowData> getSelectedChosenItems()
	{
		return selectedChosenItems;
	}

	public void setSelectedChosenItems(final Set<DualListRowData> selectedChosenItems)
	{
		this.selectedChosenItems = selectedChosenItems;
	}

	public boolean isRowDisabled(final DualListRowData row)
	{
		// True for rows already on the chosen side.
		return excludedList.contains(row);
	}

	/**
	 * Simple text representation of a row, used by the simple list view.
	 *
	 * @param row
	 *           the row to represent
	 * @return simple representing of the row
	 */
	public String simpleListValue(final DualListRowData row)
	{
		String ret = "";
		// A null row gives an empty string.
		if (row != null)
		{
			ret = row.getData().toString();
		}
		return ret;
	}

	/**
	 * Moves the selected chosen items back to the candidate selection.
	 */
	protected void unchooseOne()
	{
		// When every chosen row is selected, the whole chosen list goes back. Otherwise each
		// selected row leaves the chosen side and becomes selected on the candidate side.
		if (selectedChosenItems.size() == chosenDataModel.size())
		{
			unchooseAll();
		}
		else
		{
			selectedCandidateItems.clear();
			for (final DualListRowData selectedItem : selectedChosenItems)
			{
				chosenDataModel.remove(selectedItem);
				excludedList.remove(selectedItem);
				selectedCandidateItems.add(selectedItem);
			}
			selectedChosenItems.clear();
		}
	}

	protected void unchooseOne(final DualListRowData value)
	{
		selectedCandidateItems.clear();
		selectedChosenItems.clear();
		// A row that is not on the current candidate page is still selected on the candidate side
		// after it is dropped back.
		if (!candidateModel.contains(value))
		{
			excludedList.remove(value);
			selectedCandidateItems.add(value);
		}
		if (chosenDataModel.contains(value))
		{
			chosenDataModel.remove(value);
			excludedList.remove(value);
		}
	}

	/**
	 * Move all items present in candidate to chosen side on DualList
	 */
	private void chooseAllItem()
	{
		selectedCandidateItems.clear();
		selectedChosenItems.clear();
		if (singleMode)
		{
			excludedList.removeAll(chosenDataModel);
			chosenDataModel.clear();
		}
		chosenDataModel.addAll(candidateModel);
		selectedChosenItems.addAll(candidateModel);
		excludedList.addAll(candidateModel);
	}

	private void refreshSelection()
	{
		// Called after a move, when at most one of the two selections is non-empty, so at most one
		// style change takes effect.
		refreshControlSelectBtn();
		refreshControlUnSelectBtn();
	}

	/**
	 * Move all items present in chosen to candidate side on DualList
	 */
	private void unchooseAll()
	{
		selectedCandidateItems.clear();
		selectedChosenItems.clear();
		selectedCandidateItems.addAll(chosenDataModel);
		excludedList.removeAll(chosenDataModel);
		chosenDataModel.clear();
	}

	protected List<DualListRowData> readAlreadyChosenEntities()
	{
		// Returns a new list each call, empty when nothing has been stored yet.
		final List<DualListRowData> ret = new ArrayList<>();
		final Object rawObject = widgetInstanceManager.getModel().getValue(MODEL_SELECTED_ENTITIES_PARAM, Object.class);
		if (rawObject != null)
		{
			ret.addAll((List<DualListRowData>) rawObject);
		}
		return ret;
	}

	protected void storeSelectedEntities()
	{
		// Stores a copy, so later changes to chosenDataModel do not alter the stored value until
		// this is called again.
		widgetInstanceManager.getModel().setValue(MODEL_SELECTED_ENTITIES_PARAM, new ArrayList<>(chosenDataModel));
	}

	protected void storeSelectedEntities(final List<DualListRowData> entries)
	{
		// Stores the given list itself, not a copy.
		widgetInstanceManager.getModel().setValue(MODEL_SELECTED_ENTITIES_PARAM, entries);
	}

	public ObjectValueService getObjectValueService()
	{
		return this.objectValueService;
	}
}
