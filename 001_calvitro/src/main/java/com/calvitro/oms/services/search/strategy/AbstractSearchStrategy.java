package com.calvitro.oms.services.search.strategy;

import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchQuery;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SortbyField;
import com.calvitro.commons.dto.Dto;
import com.calvitro.oms.api.Pageable;
import com.calvitro.oms.domain.QueryObject;
import com.calvitro.oms.domain.QuerySorting;
import com.calvitro.oms.domain.SortDirection;
import com.calvitro.oms.widgets.omssearchwidgetlogic.QuerySortPropertyResolver;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base for strategies that turn a cockpit SearchQuery into a facade query object; subclasses apply
 * paging and sorting first and then add their own criteria.
 */
public abstract class AbstractSearchStrategy<Q extends QueryObject<?>> implements SearchStrategy
{

    @Autowired
    private QuerySortPropertyResolver querySortPropertyResolver;

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract Pageable<? extends Dto> search(SearchQuery query);

    /**
     * Converts the given search query to the query object required
     * by the facade. This query object should be populated with any
     * pagination and sorting requested.
     *
     * @param query the search query to populate from
     * @return a query object populated
     */
    public abstract Q populateQuery(SearchQuery query);


    /**
     * Populates the query object with the pagination related information such as page number and page size from the search
     * query
     *
     * @param query the search query to populate from
     * @param queryObject the query object to populate
     */
    protected void handlePageInfo(final SearchQuery query, final QueryObject<?> queryObject)
    {
        // Without paging info the page size and number on the query object are left untouched.
        if (query.getPagingInfo() != null)
        {
            queryObject.setPageSize(query.getPagingInfo().getPageSize());
            queryObject.setPageNumber(query.getPagingInfo().getPageNumber());
        }
    }


    /**
     * Extracts the sort properties of the search query and populates the queryObject with the extracted values
     *
     * @param queryObject the query object to populate
     * @param query the search query to extract the sort field and type code from
     */
    @SuppressWarnings("unchecked")
    protected void handleSortProperty(final SearchQuery query, final Q queryObject)
    {
        // Only a single sort field is applied. If none is given or it cannot be resolved, no
        // sorting is set on the query object.
        final SortbyField sortByField = extractSortbyField(query);
        if (sortByField != null)
        {
            // The field name is mapped per type code, so the same field name can resolve to
            // different backend sort properties for different types.
            final String sortProperty = resolveQuerySortProperty(query.getTypeCode(),sortByField.getFieldName());
            if (sortProperty != null)
            {
                queryObject.setSorting(new QuerySorting(sortProperty,
                                (sortByField.isAscending() ? SortDirection.ASC : SortDirection.DESC)));
            }

        }
    }

    private String resolveQuerySortProperty(final String typeCode, final String qualifier) {
        String ret = null;

        // A blank type code or field name skips the resolver and yields null, which means no
        // sorting.
        if ( StringUtils.isNotBlank(typeCode) && StringUtils.isNotBlank(qualifier) ) {
            ret = this.querySortPropertyResolver.resolveSortProperty( typeCode, qualifier );
        }

        return ret;
    }

    private SortbyField extractSortbyField(final SearchQuery query)
    {
        SortbyField ret = null;
        // A null query or an empty sort list yields null. Which field counts as first depends on
        // the iteration order of the returned collection.
        if (query != null && CollectionUtils.isNotEmpty(query.getSortbyFields()))
        {
            /*
             * Only the first sort field is used.
             */
            ret = query.getSortbyFields().iterator().next();
        }
        return ret;
    }
}
