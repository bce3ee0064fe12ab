package com.calvitro.oms.services.search.strategy.impl;

import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchCriterion;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchQuery;
import com.calvitro.oms.api.Pageable;
import com.calvitro.oms.api.inventory.InventoryFacade;
import com.calvitro.oms.domain.inventory.Location;
import com.calvitro.oms.domain.inventory.LocationQueryObject;
import com.calvitro.oms.services.search.strategy.AbstractSearchStrategy;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * This class constructs the query object, from the {@link SearchQuery} object set in the search wizard, and issues
 * query to get a {@link java.util.List} of {@link Location} in return
 */
public class SearchLocationStrategy extends AbstractSearchStrategy
{

    public static final String LOCATION_ID = "locationId";
    public static final String LOCATION_NAME = "locationName";
    @Autowired
    private InventoryFacade inventoryRestClient;


    /**
     * This does the search for the query built in the {@link #populateQuery(SearchQuery)} which returns the paged
     * results
     *
     * @param query
     *           the search query to search
     * @return a pagable which encapsulates the PagedResults of the {@link Location}
     */
    @Override
    public Pageable<Location> search(final SearchQuery query) {

        // The query object carries paging, sorting, location id and location name filters.
        return inventoryRestClient.findStockRoomLocationsByQuery(populateQuery(query));
    }

    @Override
    public LocationQueryObject populateQuery(final SearchQuery query) {
        final LocationQueryObject queryObject = new LocationQueryObject();
        handlePageInfo(query, queryObject);
        handleSortProperty(query, queryObject);

        // Field names match case-insensitively; blank values are skipped and others trimmed. A
        // repeated field keeps the last non-blank value.
        for (final SearchCriterion criterion : query.getCriteria())
        {
            // Every criterion value is cast to String, so a criterion holding any other type
            // throws ClassCastException.
            final String val = (String) criterion.getValue();

            if (LOCATION_ID.equalsIgnoreCase(criterion.getFieldName()) && StringUtils.isNotBlank(val))
            {
                queryObject.setLocationId(StringUtils.trim(val));
            }

            if (LOCATION_NAME.equalsIgnoreCase(criterion.getFieldName()) && StringUtils.isNotBlank(val))
            {
                queryObject.setLocationName(StringUtils.trim(val));
            }


        }
        return queryObject;
    }
}
