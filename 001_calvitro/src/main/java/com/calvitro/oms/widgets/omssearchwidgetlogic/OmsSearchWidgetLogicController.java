package com.calvitro.oms.widgets.omssearchwidgetlogic;

import com.calvitro.cockpitng.annotations.SocketEvent;
import com.calvitro.cockpitng.uiadapter.UIObjectAdapter;
import com.calvitro.cockpitng.uiadapter.UIObjectAdapterFactory;
import com.calvitro.cockpitng.util.DefaultWidgetController;
import com.calvitro.cockpitng.widgets.common.searchwidget.ResultPage;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchQuery;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SortbyField;
import com.calvitro.commons.dto.Dto;
import com.calvitro.oms.api.Pageable;
import com.calvitro.oms.domain.exception.HybrisSystemException;
import com.calvitro.oms.services.search.strategy.SearchRegistry;
import com.calvitro.oms.util.ExceptionLocalizationUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.select.annotation.WireVariable;
import org.zkoss.zul.Messagebox;

/**
 * The search logic widget controller.<br>
 * Executes search using {@link SearchRegistry} on provided SOCKET_IN_SEARCH_QUERY.
 */
public class OmsSearchWidgetLogicController extends DefaultWidgetController {

    private static final long serialVersionUID = 693465656961750497L;

    /**
     * The input socket id used for {@link SearchQuery}
     */
    public static final String SOCKET_IN_SEARCH_QUERY = "searchQuery";
    /**
     * The input socket used to trigger search with last request.
     */
    public static final String SOCKET_IN_REFRESH = "refresh";
    /**
     * The output socket id used for {@link ResultPage}
     */
    public static final String SOCKET_OUT_RESULT = "result";

    protected static final String MODEL_QUERY = "query";

    protected static final String SEARCH_ERROR_PREFIX = "search.error.prefix";

    @WireVariable
    private UIObjectAdapterFactory uiObjectAdapterFactory;

    @WireVariable
    private SearchRegistry searchRegistry;

    @WireVariable
    private ExceptionLocalizationUtil exceptionLocalizationUtil;

    /**
     * Constructor
     *
     */
    public OmsSearchWidgetLogicController() {
        //empty constructor
    }

    /**
     * Try to load search results with last request (used for refresh actions).
     */
    @SocketEvent(socketId = SOCKET_IN_REFRESH)
    public void refresh() {
        // This is the query stored by the last non-null search. Nothing happens if no search has
        // run yet.
        SearchQuery query = getValue(MODEL_QUERY, SearchQuery.class);
        if (query != null) {
            search(query);
        }
    }

    /**
     * Execute search using {@link SearchQuery} received by SOCKET_IN_SEARCH_QUERY,
     * search results are send to the socket {@link #SOCKET_OUT_RESULT}.
     *
     * @param query input search query
     */
    @SocketEvent(socketId = SOCKET_IN_SEARCH_QUERY)
    public void search(final SearchQuery query) {
        // A null query yields an empty first page of size 10 with a blank type code, and leaves
        // the stored query unchanged.
        if (query == null) {
            // set default value
            sendOutput(SOCKET_OUT_RESULT, new ResultPage(10, 0, 0, "", Collections.emptyList()));
            return;
        }

        // Stored before searching so that refresh can repeat the query even after this search
        // fails.
        setValue(MODEL_QUERY, query);
        final List<Object> results = new ArrayList<>();
        // A null or blank type code is passed to the registry as "".
        final String typeCode = StringUtils.defaultIfBlank(query.getTypeCode(), "");
        Pageable<? extends Dto> pagedResults = null;

        try {
            pagedResults = searchRegistry.search(typeCode, query);
        } catch (HybrisSystemException e) {
            // Search errors are shown to the user and not rethrown. pagedResults stays null, so a
            // page with a total of 0 is still sent.
            Messagebox.show(
                    exceptionLocalizationUtil.getLocalizedMessage(e, getLabel(SEARCH_ERROR_PREFIX)),
                    null,
                    Messagebox.OK,
                    "z-messagebox-icon z-messagebox-error",
                    0,
                    null);
        }

        ResultPage resultPage = handleResults(query, pagedResults, results, typeCode);

        sendOutput(SOCKET_OUT_RESULT, resultPage);
    }



    /**
     * Combines explicitResults with the paged results into a new list, leaving explicitResults
     * untouched. Throws for a null query.
     */
    protected ResultPage handleResults(
            final SearchQuery searchQuery, Pageable<? extends Dto> pagedResults,
            final Collection<Object> explicitResults, final String typeCode){
        if (searchQuery == null) {
            throw new IllegalArgumentException("Search query may not be null");
        }

        List<Object> results = new ArrayList<>(explicitResults);

        // Page size 10 and page number 0 apply when the query carries no paging info.
        int pageSize = 10; //default value
        int pageNumber = 0;//default value
        if(searchQuery.getPagingInfo() != null){
            pageSize = searchQuery.getPagingInfo().getPageSize();
            pageNumber = searchQuery.getPagingInfo().getPageNumber();
        }

        // Without paged results, the total is the explicit count. With them, the total starts at 0
        // and takes getTotalRecords when present, so explicit items are not counted.
        long totalNumberOfElements = (pagedResults==null)? explicitResults.size() : 0L;
        if (pagedResults != null)
        {
            results.addAll(pagedResults.getResults());
            if (pagedResults.getTotalRecords() != null) {
                totalNumberOfElements = pagedResults.getTotalRecords().longValue();
            }
        }

        final ResultPage resultPage = new ResultPage(pageSize, pageNumber, (int)totalNumberOfElements, typeCode,
                convertResult(searchQuery, results));
        // Only the first sort field is reflected on the page. Without one, the page keeps its
        // default sort settings.
        final SortbyField sortByField = extractSortbyField(searchQuery);

        if (sortByField != null){
            resultPage.setAscending(sortByField.isAscending());
            resultPage.setSortProperty(sortByField.getFieldName());
        }

        return resultPage;
    }

    /**
     * Converts results of type Dto to type defined by typecode within search query
     * 
     * @param query description used for search
     * @param results collection of entities matching specific type
     * @return collection of objects which have be converted
     */
    private Collection<Object> convertResult(final SearchQuery query, final List<Object> results) {

        // Throws IllegalStateException when no adapter exists for the type code. This also happens
        // after a failed search.
        final UIObjectAdapter<Object, Object> adapter = uiObjectAdapterFactory.getAdapter(query.getTypeCode());

        if (adapter == null) {
            throw new IllegalStateException("No converter registered for type: " + query.getTypeCode());
        }

        return adapter.convertCollection(results);

    }

    /**
     * Return first {@link SortbyField} from {@link SearchQuery} or null if it is missing.
     *
     * @param query from which {@link SortbyField} will be taken
     * @return null if {@link SortbyField} is missing
     */
    private SortbyField extractSortbyField(final SearchQuery query) {
        // Returns null for a null query or an empty sort field collection.
        SortbyField ret = null;
        if (query != null){
            if (CollectionUtils.isNotEmpty(query.getSortbyFields()) ){
                ret = query.getSortbyFields().iterator().next();
            }
        }

        return ret;
    }
}
