/*
 * Builds an item-location query filtered by a single location and fetches matching item locations
 * through the inventory facade. populateQuery applies the inherited page and sort handling and
 * sets page size and number from the query's paging info. It then uses only the first location-ref
 * criterion.
 */
package com.calvitro.oms.services.search.strategy.impl.itemlocation;

import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchCriterion;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchQuery;
import com.calvitro.oms.api.Pageable;
import com.calvitro.oms.api.inventory.InventoryFacade;
import com.calvitro.oms.domain.inventory.ItemLocation;
import com.calvitro.oms.domain.inventory.ItemLocationsQueryObject;
import com.calvitro.oms.domain.inventory.Location;
import com.calvitro.oms.services.search.strategy.AbstractSearchStrategy;

import java.util.Collection;
import java.util.Collections;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class SearchItemLocationByLocationStrategy extends AbstractSearchStrategy
{
	public static final String LOCATION_REF = "location-ref";

	@Autowired
	private InventoryFacade inventoryRestClient;

	@Override
	public Pageable<ItemLocation> search(final SearchQuery query)
	{
		return inventoryRestClient.findItemLocationsByQuery(populateQuery(query));
	}

	@Override
	public ItemLocationsQueryObject populateQuery(final SearchQuery query)
	{
		final ItemLocationsQueryObject queryObject = new ItemLocationsQueryObject();
		this.handlePageInfo(query, queryObject);
		this.handleSortProperty(query, queryObject);
		// Paging info is read without a null check, so a query with no paging info fails here with
		// NullPointerException.
		queryObject.setPageSize(query.getPagingInfo().getPageSize());
		queryObject.setPageNumber(query.getPagingInfo().getPageNumber());
		for (final SearchCriterion criterion : query.getCriteria())
		{
			if (LOCATION_REF.equals(criterion.getFieldName()))
			{
				final Object obj = criterion.getValue();
				if (obj instanceof Location)
				{
					// A null or blank location id becomes an empty string, so the filter is still
					// a one-element list.
					queryObject.setLocationIds(Collections.singletonList(StringUtils.defaultIfBlank(((Location) obj).getLocationId(),
							"")));
				}
				else if (obj instanceof Collection)
				{
					final Collection<?> col = (Collection<?>) obj;
					// Only the first element is used, so a multi-location selection is reduced to
					// one id. A collection whose first element is not a Location sets no filter.
					if (!col.isEmpty() && col.iterator().next() instanceof Location)
					{
						queryObject.setLocationIds(Collections.singletonList(StringUtils.defaultIfBlank(((Location) col.iterator()
								.next()).getLocationId(), "")));
					}
				}
				// Stops at the first location-ref criterion even if its value gave no id, so later
				// ones are never read.
				break;
			}
		}

		return queryObject;
	}

}
