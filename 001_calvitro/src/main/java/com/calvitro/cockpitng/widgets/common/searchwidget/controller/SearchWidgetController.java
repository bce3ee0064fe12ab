/*
 * Drives a search widget: it loads a search configuration for a type code and optional variant,
 * builds simple and advanced filter layouts from it, and turns the entered filter values into a
 * SearchQuery sent through the searchQuery socket. Its state lives in the widget model under the
 * MODEL_* keys: the current query, a simple search state, a separate advanced state copied from
 * it, paging and sort settings, the loaded config, and a flag choosing which state the next search
 * reads. Socket events (initial query, paging state, reference values) and view events (search
 * button, header icon) update that model and then usually call handleSearchInternal, which picks a
 * state and hands it to exposeSearchQuery. A query with a blank type code instead resets the
 * widget and is sent back with its type code emptied. Layouts are rebuilt through initialize or
 * reinitialize, which clear the containers before buildLayout appends new content.
 */
package com.calvitro.cockpitng.widgets.common.searchwidget.controller;

import com.google.common.collect.Lists;
import com.calvitro.cockpitng.annotations.SocketEvent;
import com.calvitro.cockpitng.annotations.ViewEvent;
import com.calvitro.cockpitng.config.search.jaxb.Condition;
import com.calvitro.cockpitng.config.search.jaxb.SearchConfig;
import com.calvitro.cockpitng.config.search.jaxb.Sortby;
import com.calvitro.cockpitng.core.config.CockpitConfigurationException;
import com.calvitro.cockpitng.core.config.impl.DefaultConfigContext;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.util.DefaultWidgetController;
import com.calvitro.cockpitng.util.UITools;
import com.calvitro.cockpitng.widgets.common.referenceselector.ReferenceSelectorData;
import com.calvitro.cockpitng.widgets.common.searchwidget.builder.LayoutBuilder;
import com.calvitro.cockpitng.widgets.common.searchwidget.builder.SearchAdvancedLayoutBuilder;
import com.calvitro.cockpitng.widgets.common.searchwidget.builder.SearchSimpleLayoutBuilder;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.PagingInfo;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchCriterion;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchQuery;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SortbyField;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultOperator;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultPagingInfo;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultSearchCriterion;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultSortbyField;
import com.calvitro.cockpitng.widgets.common.state.PagingState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.HtmlBasedComponent;
import org.zkoss.zk.ui.select.annotation.WireVariable;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;
import org.zkoss.zul.Panelchildren;
import org.zkoss.zul.Vlayout;

public class SearchWidgetController extends DefaultWidgetController
{
	protected static final String MODEL_ADV_SEARCH_STATE = "advSearchState";
	/**
	 * Holds a Boolean sort direction; exposeSearchQuery and buildQuery read it with isNotFalse, so
	 * null counts as ascending and only an explicit FALSE gives descending.
	 */
	protected static final String MODEL_ASC_ORDER = "asctOrder";
	protected static final String MODEL_SEARCH_CONFIG = "searchConfig";
	protected static final String MODEL_CURRENT_PAGE = "currentPage";
	/**
	 * Read by handleSearchInternal: null or TRUE selects the advanced state when advanced
	 * conditions are configured, FALSE selects the simple state. simpleFilterValueChanged stores
	 * the negation of whether a simple value exists.
	 */
	protected static final String MODEL_PERFORM_ADVANCED_SEARCH = "performAdvancedSearch";
	protected static final String MODEL_QUERY_PARAM = "query";
	protected static final String MODEL_PAGE_SIZE = "pageSize";
	/**
	 * Read through isTrue, so a missing value counts as a hidden advanced area.
	 */
	protected static final String MODEL_SEARCH_ADV_AREA_VISIBLE = "searchAreaVisible";
	protected static final String MODEL_SEARCH_CONTEXT_TYPE = "searchContextType";
	protected static final String MODEL_SEARCH_CONTEXT_TYPE_VARIANT = "searchContextTypeVariant";
	protected static final String MODEL_SEARCH_STATE = "searchState";
	protected static final String MODEL_SORT_PROPERTY = "sortProperty";
	protected static final String MODEL_VARIANT_PARAM = "variant";
	protected static final String SOCKET_IN_INITIAL_SEARCH_QUERY = "initialSearchQuery";
	protected static final String SOCKET_IN_PAGING_STATE = "pagingState";
	protected static final String SOCKET_IN_REFERENCE_VALUES = "referenceValues";
	protected static final String SOCKET_OUT_HEADER_CLICKED = "headerClicked";
	protected static final String SOCKET_OUT_SEARCH_QUERY = "searchQuery";
	/**
	 * Field name of the criterion that handleSearchInternal copies from the simple state into the
	 * advanced state, and that simpleFilterValueChanged checks for Boolean values.
	 */
	private static final String PRE_ORDER = "preOrder";
	protected static final String SEARCH_BUTTON = "searchButton";
	protected static final String FULFILLED_SCLASS = "yw-fulfilled";
	/**
	 * Page size used by findPageSize whenever the model has no positive size.
	 */
	protected static final int DEFAULT_SEARCH_LIMIT = 10;
	protected static final String SEARCH_HEADER_ICON = "searchHeaderIcon";
	protected static final String SEARCH_HEADER_ICON_OPENED_SCLASS = "yw-searchHeaderIcon-opend";
	protected static final String SEARCH_HEADER_ICON_SCLASS = "yw-searchHeaderIcon";
	protected static final String SEARCH_BUTTON_DISABLED_TOOLTIP = "search_disabled_tooltip";
	protected static final String SEARCH_BUTTON_ENABLED_TOOLTIP = "search_enabled_tooltip";
	private static final Logger LOG = LoggerFactory.getLogger(SearchWidgetController.class);
	private static final long serialVersionUID = -6834222192322281538L;
	/**
	 * No field among these components is assigned in this class, so each must be set before the
	 * layout, button or mask methods touch it.
	 */
	private Vlayout cockpitSearchFilterCnt;
	private Button searchButton;
	private Div searchCnt;
	private Div searchHeaderContainer;
	private Div searchHeaderIcon;
	private HtmlBasedComponent searchInputCnt;
	private Panelchildren searchPanelchildren;
	private Label searchHeadlineLabel;
	private Div searchHeadlineCnt;
	private Div simpleSearchCnt;
	/**
	 * Loads search configurations and resolves label keys for the headline and button tooltips.
	 */
	@WireVariable
	private transient WidgetInstanceManager widgetInstanceManager;

	/**
	 * builds the simple and advanced search layouts for the given config.
	 *
	 * @param config
	 * 		the converted config.
	 */
	public void buildLayout(final SearchConfig config)
	{
		// Each getter builds a new builder per call; a subclass returning null from one skips that
		// section entirely.
		if (getSimpleLayoutBuilder() != null)
		{
			simpleSearchCnt.appendChild(getSimpleLayoutBuilder().createLayout(config, this, widgetInstanceManager));
		}
		if (getAdvancedLayoutBuilder() != null)
		{
			// The advanced section counts only when it holds at least one condition, the same test
			// isAdvancedSearchDefined applies.
			if (config != null && config.getAdvanced() != null && !config.getAdvanced().getCondition().isEmpty())
			{
				// if the advanced section is defined.
				searchCnt.setVisible(true);
				searchHeaderContainer.setVisible(true);
				cockpitSearchFilterCnt.appendChild(getAdvancedLayoutBuilder().createLayout(config, this, widgetInstanceManager));
			}
			else
			{
				// if the advanced section is not defined.
				searchHeaderContainer.setVisible(false);
				searchCnt.setVisible(true);
				// When the new config has no advanced conditions but the area was marked open,
				// listeners get FALSE on headerClicked and the flag is reset, so the area is not
				// left marked open.
				if (isAdvancedSearchAreaVisible())
				{
					sendOutput(SOCKET_OUT_HEADER_CLICKED, Boolean.FALSE);
					setAdvancedSearchAreaVisibility(false);
				}
			}
		}
	}

	@ViewEvent(componentID = SEARCH_HEADER_ICON, eventName = "onClick")
	public void expandSearchArea()
	{
		// Clicks are ignored unless the loaded config has advanced conditions.
		if (isAdvancedSearchDefined())
		{
			final boolean visible = BooleanUtils.isTrue(getValue(MODEL_SEARCH_ADV_AREA_VISIBLE, Boolean.class));
			// visible is the state before the click. Closing (visible true) with no simple value
			// set disables the button; opening always enables it.
			final boolean searchBtnDisabled = visible && !isSimpleConditionSet();
			switchSearchBtn(searchBtnDisabled);
			// Here isAdvancedSearchAreaVisible still equals visible, so this runs only when
			// opening with a simple value set: simple values are cleared and
			// simpleFilterValueChanged(null, null) removes the mask, sets the advanced flag to
			// TRUE and either runs the initial search or sends an empty query.
			if (isSimpleConditionSet() && !isAdvancedSearchAreaVisible())
			{
				clearSimpleSearchCriterion();
				simpleFilterValueChanged(null, null);
			}
			if (!visible)
			{
				searchHeaderIcon.setSclass(SEARCH_HEADER_ICON_OPENED_SCLASS);
			}
			else
			{
				// On closing, every configured filter field, simple and advanced, is set to null
				// in the model and a query built from the simple search state is sent.
				clearFilterValues(getSearchConfig());
				exposeSearchQuery(getSearchState());
				searchHeaderIcon.setSclass(SEARCH_HEADER_ICON_SCLASS);
			}
			// The flag flips only after the branches above, so every earlier call in this method
			// sees the old visibility.
			setValue(MODEL_SEARCH_ADV_AREA_VISIBLE, !visible);
			// Sends null here, unlike the FALSE that buildLayout sends.
			sendOutput(SOCKET_OUT_HEADER_CLICKED, null);
			handleAdvanceSearchValidationMessages(visible);
		}
	}

	protected void exposeEmptySearchQuery()
	{
		// A null payload tells listeners there is no query to run.
		sendOutput(SOCKET_OUT_SEARCH_QUERY, null);
	}

	protected void exposeSearchQuery(final SearchState searchState)
	{
		// The query read from the model must have been stored by setInitialSearchQuery; its
		// paging, type code, sort field and criteria are all set from current model values before
		// it is sent.
		final SearchQuery query = getSearchQuery();
		PagingInfo pagingInfo = new DefaultPagingInfo(findCurrentPageNo(), findPageSize());
		query.setPagingInfo(pagingInfo);
		query.setTypeCode(getSearchTypeCode());
		// A null stored order counts as ascending.
		final SortbyField sortByField = new DefaultSortbyField(getSortProperty(), BooleanUtils.isNotFalse(getSortOrder()));
		query.setSortbyFields(Collections.singletonList(sortByField));
		// Criteria come from the state passed in, so the same query carries either the simple or
		// the advanced criteria depending on the caller.
		query.setCriteria(searchState.getTotalCriteria());
		sendOutput(SOCKET_OUT_SEARCH_QUERY, query);
	}

	@ViewEvent(componentID = SEARCH_BUTTON, eventName = "onClick")
	public void handleSearch()
	{
		// A button search always starts at page 0; the paging socket path keeps the page it was
		// given.
		resetPageNo();
		handleSearchInternal();
	}

	@Override
	public void initialize(final Component comp)
	{
		// Without a type code in the model there is nothing to configure, so the layout is left as
		// it is.
		final String searchType = getSearchTypeCode();
		if (searchType == null)
		{
			return;
		}
		initialize(searchType, getValue(MODEL_SEARCH_CONTEXT_TYPE_VARIANT, String.class));
	}

	@SocketEvent(socketId = SOCKET_IN_PAGING_STATE)
	public void limitSocketEvent(final PagingState state)
	{
		// A null state is ignored. Page size, page, sort direction and sort property are copied
		// into the model, and the search is re-run without resetting the page.
		if (state != null)
		{
			setValue(MODEL_PAGE_SIZE, state.getPageSize());
			setValue(MODEL_CURRENT_PAGE, state.getCurrentPage());
			setValue(MODEL_ASC_ORDER, state.isAscending());
			setValue(MODEL_SORT_PROPERTY, state.getSortProperty());
			handleSearchInternal();
		}
	}

	@SocketEvent(socketId = SOCKET_IN_REFERENCE_VALUES)
	public void referenceValues(final ReferenceSelectorData<?> referenceData)
	{
		if (referenceData == null)
		{
			return;
		}

		SearchState searchState = null;
		SearchConfig config = getSearchConfig();
		// The qualifier is matched case-insensitively against the simple conditions only; anything
		// else is written into the advanced state.
		boolean simpleSearchCondition = isSimpleSearchCondition(referenceData.getQualifier(), config);
		if (simpleSearchCondition)
		{
			searchState = getSearchState();
			// the search that runs next reads the simple state, which holds the chosen reference
			setValue(MODEL_PERFORM_ADVANCED_SEARCH, Boolean.FALSE);
		}
		else
		{
			searchState = getAdvSearchState();
		}
		// conditionLookup searches simple and advanced conditions. With no matching condition no
		// criterion changes, but the value is still stored in the model below.
		Condition currentCondition = conditionLookup(referenceData.getQualifier(), config);
		if (currentCondition != null)
		{
			final SearchCriterion currentCriterion = criterionLookup(referenceData.getQualifier(), searchState);
			// With no current criterion for the qualifier, a new one is built from the condition's
			// field name and operator with the reference data as value; otherwise the existing
			// criterion only gets the new value.
			if (currentCriterion == null)
			{
				searchState.addCriterion(new DefaultSearchCriterion(currentCondition.getFieldName(),
						DefaultOperator.valueOf(currentCondition.getOperator()), referenceData.getInitialData()));
			}
			else
			{
				currentCriterion.setValue(referenceData.getInitialData());
			}
		}
		enableSearchBtn();
		// Stored under the qualifier itself, the same key scheme clearFilterValues and
		// setInitialFilterValues use for field values.
		setValue(referenceData.getQualifier(), referenceData.getInitialData());
	}

	@SocketEvent(socketId = SOCKET_IN_INITIAL_SEARCH_QUERY)
	public void setInitialSearchQuery(final SearchQuery searchQuery)
	{
		if (searchQuery == null)
		{
			return;
		}
		if (StringUtils.isBlank(searchQuery.getTypeCode()))
		{
			// The cleared query is sent with its type code set to "", and nothing else is done with it.
			clearSearchWidget(searchQuery);
			return;
		}
		// The simple state takes the query's criteria and type code; the advanced state is a copy
		// with its own criterion lists, so adding to one list leaves the other unchanged.
		final SearchState searchState = new DefaultSearchState(searchQuery.getCriteria(), searchQuery.getTypeCode());
		// The previous query is read before being replaced, so buildQuery can tell whether the
		// widget must be reconfigured.
		final SearchQuery previousQuery = getValue(MODEL_QUERY_PARAM, SearchQuery.class);
		setValue(MODEL_QUERY_PARAM, searchQuery);
		setValue(MODEL_SEARCH_STATE, searchState);
		setValue(MODEL_ADV_SEARCH_STATE, cloneSearchState(searchState));
		// Runs after the new query is stored, because reinitialize reads it from the model to
		// restore initial criteria.
		buildQuery(previousQuery, searchQuery);
		final SearchConfig searchConfig = getSearchConfig();
		// With performIntialSearch TRUE the search runs at once; otherwise an empty query is sent.
		if (searchConfig != null && BooleanUtils.isTrue(searchConfig.isPerformIntialSearch()))
		{
			handleSearch();
		}
		else
		{
			exposeEmptySearchQuery();
		}
		// An advanced section present but with zero conditions puts the header icon back into its
		// closed style.
		if (searchConfig != null && searchConfig.getAdvanced() != null && searchConfig.getAdvanced().getCondition() != null
				&& searchConfig.getAdvanced().getCondition().size() == 0)
		{
			searchHeaderIcon.setSclass(SEARCH_HEADER_ICON_SCLASS);
		}
	}

	private void buildQuery(final SearchQuery previousQuery, final SearchQuery searchQuery)
	{
		final String newSearchType = searchQuery.getTypeCode();
		final String variant = searchQuery.getVariant();

		// Paging is filled only when the query has none. Example: no page or size in the model
		// gives page 0 and size 10.
		if (searchQuery.getPagingInfo() == null)
		{
			final PagingInfo pagingInfo = new DefaultPagingInfo(findCurrentPageNo(), findPageSize());
			searchQuery.setPagingInfo(pagingInfo);
		}
		// ObjectUtils.equals accepts nulls; the first query (previous null) always takes this
		// branch, while a query equal to the previous one keeps sort, config and layout untouched.
		if (!ObjectUtils.equals(previousQuery, searchQuery))
		{
			// Sort is reset to none and ascending before the config's first sortBy entry may
			// override it.
			setValue(MODEL_SORT_PROPERTY, null);
			setValue(MODEL_ASC_ORDER, Boolean.TRUE);
			setValue(MODEL_SEARCH_CONTEXT_TYPE, newSearchType);
			setValue(MODEL_SEARCH_CONTEXT_TYPE_VARIANT, variant);
			setValue(MODEL_PERFORM_ADVANCED_SEARCH, null);
			final SearchConfig searchConfig = reinitialize(newSearchType, variant);
			if (searchConfig != null)
			{
				final List<Sortby> sortByList = searchConfig.getSortBy();
				if (!sortByList.isEmpty())
				{
					final Sortby sortby = sortByList.iterator().next();
					setValue(MODEL_SORT_PROPERTY, sortby.getFieldName());
					// Example: "ASC" gives true; "desc", any other text or null gives false.
					setValue(MODEL_ASC_ORDER, "asc".equalsIgnoreCase(sortby.getSortOrder()));
				}
			}
			// Sort fields already on the incoming query are kept; only an empty or null list is
			// replaced by a single field from the model.
			if (CollectionUtils.isEmpty(searchQuery.getSortbyFields()))
			{
				final SortbyField sortByField = new DefaultSortbyField(getSortProperty(), BooleanUtils.isNotFalse(getSortOrder()));
				searchQuery.setSortbyFields(Collections.singletonList(sortByField));
			}
			populateSearchHeadlineLabel(searchConfig);
			// The button stays disabled while the advanced area is hidden, until a value is
			// entered.
			switchSearchBtn(!isAdvancedSearchAreaVisible());
			clearAdvSearchMask();
		}
	}

	public void simpleFilterValueChanged(final Object value, final SearchState searchState)
	{
		// Decides whether the simple field holds a value. Examples: "  " has none; a Boolean when
		// the state holds exactly one criterion, named preOrder, has none; any other non-null
		// value has one, including an empty collection, which is flagged separately below.
		boolean valueExists = false;
		boolean emptyCollection = false;
		if (value instanceof String)
		{
			valueExists = StringUtils.isNotBlank((String) value);
		}
		else if (value instanceof Boolean && searchState != null && searchState.getCurrentCriteria().size() == 1
				&& searchState.getCurrentCriteria().iterator().next().getFieldName().equals(PRE_ORDER))
		{
			valueExists = false;
		}
		else
		{
			valueExists = value != null;
		}
		if (value instanceof Collection)
		{
			emptyCollection = CollectionUtils.isEmpty((Collection) value);
		}
		// The input container gets the fulfilled style class only while a value exists.
		UITools.modifySClass(searchInputCnt, FULFILLED_SCLASS, valueExists);
		// A present simple value makes the next search use the simple state; no value lets it use
		// the advanced state.
		setValue(MODEL_PERFORM_ADVANCED_SEARCH, !valueExists);
		if (!valueExists || emptyCollection)
		{
			clearAdvSearchMask();
			// A Boolean value never disables the button here.
			final boolean searchBtnDisable = !isAdvancedSearchAreaVisible() && !isSimpleConditionSet()
					&& !(value instanceof Boolean);
			switchSearchBtn(searchBtnDisable);
			final SearchConfig searchConfig = getSearchConfig();
			// A blank string or the preOrder Boolean case only updates the button; null or an
			// empty collection also re-runs the initial search or sends an empty query.
			if (value == null || emptyCollection)
			{
				if (searchConfig != null && BooleanUtils.isTrue(searchConfig.isPerformIntialSearch()))
				{
					handleSearch();
				}
				else
				{
					exposeEmptySearchQuery();
				}
			}
		}
		else
		{
			// With a simple value present, the advanced panel is covered with a busy mask and the
			// button enabled.
			enabledAdvSearchMask();
			enableSearchBtn();
		}
	}

	protected void clearFilterValues(final SearchConfig searchConfig)
	{
		if (searchConfig == null)
		{
			return;
		}
		// Passing true includes advanced conditions, so every configured field is cleared.
		for (final Condition condition : getSearchConditions(searchConfig, true))
		{
			setValue(condition.getFieldName(), null);
		}
	}

	protected Condition conditionLookup(final String fieldName, final SearchConfig config)
	{
		// Returns the first case-insensitive match, simple conditions before advanced ones, or
		// null; fieldName must not be null.
		Condition ret = null;
		for (final Condition condition : getSearchConditions(config, true))
		{
			if (fieldName.equalsIgnoreCase(condition.getFieldName()))
			{
				ret = condition;
				break;
			}
		}
		return ret;
	}

	protected SearchCriterion criterionLookup(final String fieldName, final SearchState searchState)
	{
		SearchCriterion ret = null;
		// Only current criteria are searched; searchState must not be null.
		for (final SearchCriterion searchCriterion : searchState.getCurrentCriteria())
		{
			if (fieldName.equalsIgnoreCase(searchCriterion.getFieldName()))
			{
				ret = searchCriterion;
				break;
			}
		}
		return ret;
	}

	protected int findCurrentPageNo()
	{
		final Integer value = getValue(MODEL_CURRENT_PAGE, Integer.class);
		// Null, zero and negative values all give page 0.
		if (value != null && value > 0)
		{
			return value;
		}
		return 0;
	}

	protected int findPageSize()
	{
		final Integer value = getValue(MODEL_PAGE_SIZE, Integer.class);
		// Example: null or 0 gives 10; 25 stays 25.
		if (value != null && value > 0)
		{
			return value;
		}
		return DEFAULT_SEARCH_LIMIT;
	}

	protected LayoutBuilder<SearchConfig> getAdvancedLayoutBuilder()
	{
		// A new builder per call; buildLayout calls this twice, so the null check and the layout
		// use different instances.
		return new SearchAdvancedLayoutBuilder();
	}

	protected SearchState getAdvSearchState()
	{
		return getValue(MODEL_ADV_SEARCH_STATE, SearchState.class);
	}

	/**
	 * convenience method for accessing performAdvancedSearch parameter.
	 *
	 * @return performAdvancedSearch
	 */
	protected Boolean getPerformedAdvancedSearch()
	{
		return getValue(MODEL_PERFORM_ADVANCED_SEARCH, Boolean.class);
	}

	/**
	 * convenience method for accessing the calculated search config.
	 *
	 * @return search config, which is based on the search type.
	 */
	protected SearchConfig getSearchConfig()
	{
		return getValue(MODEL_SEARCH_CONFIG, SearchConfig.class);
	}

	/**
	 * calculates the current search config based on the given parameters.
	 *
	 * @param type
	 *           search type.
	 * @param variant
	 *           the variant name.
	 * @return the search config.
	 */
	protected SearchConfig getSearchConfig(final String type, final String variant)
	{
		SearchConfig searchConfig = null;
		if (StringUtils.isBlank(type))
		{
			return searchConfig;
		}
		// Loads the "search-config" context for the type; the variant attribute is added only when
		// non-blank. On failure the error is logged and null returned, so callers must cope with a
		// null config.
		final DefaultConfigContext context = new DefaultConfigContext("search-config", type);
		if (StringUtils.isNotBlank(variant))
		{
			context.addAttribute(MODEL_VARIANT_PARAM, variant);
		}
		try
		{
			searchConfig = widgetInstanceManager.loadConfiguration(context, SearchConfig.class);
		}
		catch (final CockpitConfigurationException e)
		{
			LOG.error(e.getMessage(), e);
		}
		return searchConfig;
	}

	protected SearchQuery getSearchQuery()
	{
		return getValue(MODEL_QUERY_PARAM, SearchQuery.class);
	}

	protected SearchState getSearchState()
	{
		return getValue(MODEL_SEARCH_STATE, SearchState.class);
	}

	/**
	 * convenience method for accessing searchContextType parameter.
	 *
	 * @return the search type.
	 */
	protected String getSearchTypeCode()
	{
		return getValue(MODEL_SEARCH_CONTEXT_TYPE, String.class);
	}

	protected LayoutBuilder<SearchConfig> getSimpleLayoutBuilder()
	{
		return new SearchSimpleLayoutBuilder();
	}

	/**
	 * convenience method for accessing asctOrder parameter.
	 *
	 * @return ascending order.
	 */
	protected Boolean getSortOrder()
	{
		return getValue(MODEL_ASC_ORDER, Boolean.class);
	}

	/**
	 * convenience method for accessing sortProperty parameter.
	 *
	 * @return sort property.
	 */
	protected String getSortProperty()
	{
		return getValue(MODEL_SORT_PROPERTY, String.class);
	}

	public DefaultSearchCriterion getPreOrderCriteriaFromSearchState(final SearchState searchState)
	{
		// Returns a new criterion copied from the first preOrder criterion, so adding it to
		// another state does not share the instance; null when the state, its list or such a
		// criterion is missing.
		if (searchState != null && searchState.getCurrentCriteria() != null)
		{
			for (final SearchCriterion criterion : searchState.getCurrentCriteria())
			{
				if (criterion.getFieldName().equals(PRE_ORDER))
				{
					return new DefaultSearchCriterion(criterion.getFieldName(), criterion.getOperator(), criterion.getValue());
				}
			}
		}
		return null;
	}

	protected void handleSearchInternal()
	{
		final Boolean performedAdvancedSearch = getPerformedAdvancedSearch();
		// A null flag counts as advanced. The advanced state needs configured advanced conditions;
		// otherwise the simple state is used if a simple section exists, and with neither nothing
		// is sent.
		if (BooleanUtils.isNotFalse(performedAdvancedSearch) && isAdvancedSearchDefined())
		{
			final SearchState advSearchState = getAdvSearchState();

			// The simple preOrder criterion is carried into the advanced state: added when the
			// advanced state has none, and swapped in when the two values compare unequal with !=.
			final DefaultSearchCriterion preOrderSimpleSearchCriteria = getPreOrderCriteriaFromSearchState(getSearchState());
			final DefaultSearchCriterion preOrderAdvSearchCriteria = getPreOrderCriteriaFromSearchState(advSearchState);

			if (preOrderSimpleSearchCriteria != null)
			{
				if (preOrderAdvSearchCriteria == null)
				{
					advSearchState.getCurrentCriteria().add(preOrderSimpleSearchCriteria);
				}
				else if (preOrderAdvSearchCriteria != null
						&& preOrderSimpleSearchCriteria.getValue() != preOrderAdvSearchCriteria.getValue())
				{
					advSearchState.getCurrentCriteria().remove(preOrderAdvSearchCriteria);
					advSearchState.getCurrentCriteria().add(preOrderSimpleSearchCriteria);
				}
			}
			exposeSearchQuery(advSearchState);
		}
		else if (isSimpleSearchDefined())
		{
			exposeSearchQuery(getSearchState());
		}
	}

	protected SearchConfig initialize(final String searchType, final String variant)
	{
		// resetUIContent runs before the new config is stored, so it refreshes the headline and
		// button from the previous config.
		resetUIContent();
		final SearchConfig searchConfig = getSearchConfig(searchType, variant);
		storeSearchConfig(searchConfig);
		final List<SearchCriterion> totalCriterion = new ArrayList<>();
		if (getSearchState() != null)
		{
			totalCriterion.addAll(getSearchState().getCurrentCriteria());
		}
		if (getAdvSearchState() != null)
		{
			// Advanced criteria come after simple ones, so for a field present in both,
			// setInitialFilterValues writes the advanced value last.
			totalCriterion.addAll(getAdvSearchState().getCurrentCriteria());
		}
		if (searchConfig != null)
		{
			// Field values are written to the model before buildLayout creates the layout.
			setInitialFilterValues(totalCriterion);
		}
		buildLayout(searchConfig);
		return searchConfig;
	}

	protected boolean isAdvancedSearchAreaVisible()
	{
		return BooleanUtils.isTrue(getValue(MODEL_SEARCH_ADV_AREA_VISIBLE, Boolean.class));
	}

	protected boolean isSimpleSearchCondition(final String fieldName, final SearchConfig config)
	{
		boolean ret = false;
		// A blank field name is never a simple condition.
		if (StringUtils.isBlank(fieldName))
		{
			return ret;
		}
		if (config != null && config.getSimple() != null && CollectionUtils.isNotEmpty(config.getSimple().getCondition()))
		{
			for (final Condition cond : config.getSimple().getCondition())
			{
				if (fieldName.equalsIgnoreCase(cond.getFieldName()))
				{
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

	protected SearchConfig reinitialize(final String searchType, final String variant)
	{
		// The query is read first because its criteria are restored only when the new config's
		// showInitialCriteria is TRUE, after all configured fields were cleared.
		final SearchQuery searchQuery = getValue(MODEL_QUERY_PARAM, SearchQuery.class);
		resetUIContent();
		final SearchConfig searchConfig = getSearchConfig(searchType, variant);
		storeSearchConfig(searchConfig);
		clearFilterValues(searchConfig);
		if (searchConfig != null && BooleanUtils.isTrue(searchConfig.isShowInitialCriteria()))
		{
			setInitialFilterValues(searchQuery.getCriteria());
		}
		buildLayout(searchConfig);
		return searchConfig;
	}

	protected void resetPageNo()
	{
		setValue(MODEL_CURRENT_PAGE, 0);
	}

	protected void setAdvancedSearchAreaVisibility(final boolean visible)
	{
		setValue(MODEL_SEARCH_ADV_AREA_VISIBLE, visible);
	}

	protected void setInitialFilterValues(final Collection<SearchCriterion> criterionList)
	{
		// Null entries are skipped; each value is stored under its criterion's field name, and a
		// later duplicate name overwrites an earlier one.
		for (final SearchCriterion criterion : criterionList)
		{
			if (criterion != null)
			{
				setValue(criterion.getFieldName(), criterion.getValue());
			}
		}
	}

	protected void storeSearchConfig(final SearchConfig searchConfig)
	{
		setValue(MODEL_SEARCH_CONFIG, searchConfig);
	}

	private void clearSearchWidget(final SearchQuery searchQuery)
	{
		// States, type, variant, flag and config are cleared and the area marked hidden before
		// resetUIContent, so it hides the headline and disables the button.
		setValue(MODEL_SEARCH_STATE, null);
		setValue(MODEL_ADV_SEARCH_STATE, null);
		setValue(MODEL_SEARCH_CONTEXT_TYPE, null);
		setValue(MODEL_SEARCH_CONTEXT_TYPE_VARIANT, null);
		setValue(MODEL_PERFORM_ADVANCED_SEARCH, null);
		storeSearchConfig(null);
		setAdvancedSearchAreaVisibility(false);
		resetUIContent();

		searchHeaderContainer.setVisible(false);

		clearAdvSearchMask();
		searchQuery.setTypeCode("");
		sendOutput(SOCKET_OUT_SEARCH_QUERY, searchQuery);
	}

	private SearchState cloneSearchState(final SearchState searchState)
	{
		SearchState clonedSearchState = null;
		if (searchState == null)
		{
			return clonedSearchState;
		}
		// Criterion lists are new ArrayLists, but the criterion objects inside are shared with the
		// source state.
		clonedSearchState = new DefaultSearchState();
		clonedSearchState.setTypeCode(searchState.getTypeCode());
		clonedSearchState.setInitialCriteria(Lists.newArrayList(searchState.getInitialCriteria()));
		clonedSearchState.setCurrentCriteria(Lists.newArrayList(searchState.getCurrentCriteria()));
		return clonedSearchState;
	}

	/**
	 * returns the search conditions available in Simple search section or Simple + Advanced sections.
	 *
	 * @param config
	 *           config.
	 * @param includingAdvConditions
	 *           whether the advanced search conditions should be included or not.
	 * @return the search conditions.
	 */
	private Collection<Condition> getSearchConditions(final SearchConfig config, final boolean includingAdvConditions)
	{
		// A new list per call, simple conditions first; an empty list for a null config or empty
		// sections.
		final List<Condition> ret = new ArrayList<>();
		if (config != null)
		{
			if (config.getSimple() != null && CollectionUtils.isNotEmpty(config.getSimple().getCondition()))
			{
				ret.addAll(config.getSimple().getCondition());
			}
			if (includingAdvConditions && config.getAdvanced() != null
					&& CollectionUtils.isNotEmpty(config.getAdvanced().getCondition()))
			{
				ret.addAll(config.getAdvanced().getCondition());
			}
		}
		return ret;
	}

	private void handleAdvanceSearchValidationMessages(final boolean advSearchAreaVisibility)
	{
		// Receives the visibility from before the toggle in expandSearchArea.
		new ViolationMessageHandler().handle(searchCnt, advSearchAreaVisibility);
	}

	private boolean isAdvancedSearchDefined()
	{
		final SearchConfig searchConfig = getSearchConfig();
		return searchConfig != null && searchConfig.getAdvanced() != null
				&& CollectionUtils.isNotEmpty(searchConfig.getAdvanced().getCondition());
	}

	private boolean isSimpleConditionSet()
	{
		// True as soon as any simple condition's field has a non-null model value.
		if (isSimpleSearchDefined())
		{
			final SearchConfig searchConfig = getSearchConfig();
			for (final Condition searchCondition : searchConfig.getSimple().getCondition())
			{
				if (getValue(searchCondition.getFieldName(), Object.class) != null)
				{
					return true;
				}
			}
		}
		return false;
	}

	private boolean isSimpleSearchDefined()
	{
		final SearchConfig searchConfig = getSearchConfig();
		// A simple section counts even if it lists no conditions.
		return searchConfig != null && searchConfig.getSimple() != null;
	}

	private void resetUIContent()
	{
		// Removes content appended by the layout builders so the next buildLayout does not stack a
		// second copy.
		if (CollectionUtils.isNotEmpty(cockpitSearchFilterCnt.getChildren()))
		{
			cockpitSearchFilterCnt.getChildren().clear();
		}
		if (CollectionUtils.isNotEmpty(simpleSearchCnt.getChildren()))
		{
			simpleSearchCnt.getChildren().clear();
		}
		// The busy mask is restored while a simple value is set, matching
		// simpleFilterValueChanged.
		if (isSimpleConditionSet())
		{
			enabledAdvSearchMask();
		}
		populateSearchHeadlineLabel(getSearchConfig());
		switchSearchBtn(!isAdvancedSearchAreaVisible());
	}

	protected void enabledAdvSearchMask()
	{
		// Shows the busy mask over the panel with an empty message.
		Clients.showBusy(searchPanelchildren, "");
	}

	protected void clearAdvSearchMask()
	{
		Clients.clearBusy(searchPanelchildren);
	}

	protected void populateSearchHeadlineLabel(final SearchConfig searchConfig)
	{
		// The headline is shown only when the config's label key resolves to non-blank text.
		String resourceLabel = "";
		if (searchConfig != null)
		{
			resourceLabel = widgetInstanceManager.getLabel(searchConfig.getSearchHeadlineLabelKey());
		}

		if (StringUtils.isNotBlank(resourceLabel))
		{
			searchHeadlineCnt.setVisible(true);
			searchHeadlineLabel.setValue(resourceLabel);
		}
		else
		{
			searchHeadlineCnt.setVisible(false);
		}
	}

	protected void enableSearchBtn()
	{
		searchButton.setDisabled(false);
		searchButton.setTooltiptext(widgetInstanceManager.getLabel(SEARCH_BUTTON_ENABLED_TOOLTIP));
	}

	protected void switchSearchBtn(final boolean disabled)
	{
		// The tooltip always follows the disabled state, using the enabled or disabled label key.
		searchButton.setDisabled(disabled);
		if (disabled)
		{
			searchButton.setTooltiptext(widgetInstanceManager.getLabel(SEARCH_BUTTON_DISABLED_TOOLTIP));
		}
		else
		{
			searchButton.setTooltiptext(widgetInstanceManager.getLabel(SEARCH_BUTTON_ENABLED_TOOLTIP));
		}
	}

	protected void clearSimpleSearchCriterion()
	{
		// Only simple-section fields are cleared; advanced values stay in the model.
		for (final Condition criterion : getSearchConditions(getSearchConfig(), false))
		{
			setValue(criterion.getFieldName(), null);
		}
	}

	/**
	 * @return the cockpitSearchFilterCnt
	 */
	public Vlayout getCockpitSearchFilterCnt()
	{
		// Plain accessors for the components; buildLayout passes this controller to the layout
		// builders.
		return cockpitSearchFilterCnt;
	}

	/**
	 * @return the searchButton
	 */
	public Button getSearchButton()
	{
		return searchButton;
	}

	/**
	 * @return the searchCnt
	 */
	public Div getSearchCnt()
	{
		return searchCnt;
	}

	/**
	 * @return the searchHeaderContainer
	 */
	public Div getSearchHeaderContainer()
	{
		return searchHeaderContainer;
	}

	/**
	 * @return the searchHeaderIcon
	 */
	public Div getSearchHeaderIcon()
	{
		return searchHeaderIcon;
	}

	/**
	 * @return the searchInputCnt
	 */
	public HtmlBasedComponent getSearchInputCnt()
	{
		return searchInputCnt;
	}

	/**
	 * @return the searchPanelchildren
	 */
	public Panelchildren getSearchPanelchildren()
	{
		return searchPanelchildren;
	}

	/**
	 * @return the searchHeadlineLabel
	 */
	public Label getSearchHeadlineLabel()
	{
		return searchHeadlineLabel;
	}

	/**
	 * @return the searchHeadlineCnt
	 */
	public Div getSearchHeadlineCnt()
	{
		return searchHeadlineCnt;
	}

	/**
	 * @return the simpleSearchCnt
	 */
	public Div getSimpleSearchCnt()
	{
		return simpleSearchCnt;
	}
}
