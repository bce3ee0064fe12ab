/*
 * Builds an item-location query filtered by one SKU, taken from the itemId criterion, and fetches
 * the results through the inventory facade. This happens after the inherited page and sort
 * handling and an explicit copy of page size and number.
 */
package com.calvitro.oms.services.search.strategy.impl.itemlocation;

import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchCriterion;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchQuery;
import com.calvitro.oms.api.Pageable;
import com.calvitro.oms.api.inventory.InventoryFacade;
import com.calvitro.oms.domain.inventory.ItemLocation;
import com.calvitro.oms.domain.inventory.ItemLocationsQueryObject;
import com.calvitro.oms.services.search.strategy.AbstractSearchStrategy;

import java.util.Collections;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class SearchItemLocationBySkuStrategy extends AbstractSearchStrategy
{
	public static final String ITEM_ID = "itemId";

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
		queryObject.setPageSize(query.getPagingInfo().getPageSize());
		queryObject.setPageNumber(query.getPagingInfo().getPageNumber());
		for (final SearchCriterion criterion : query.getCriteria())
		{

			if (ITEM_ID.equals(criterion.getFieldName()))
			{
				// The value is cast to String, and null or blank becomes an empty string. Once
				// itemId is present, the query carries a one-element SKU list. Only the first
				// itemId criterion is read.
				queryObject.setSkuIds(Collections.singletonList(StringUtils.defaultIfBlank((String) criterion.getValue(), "")));
				break;
			}
		}

		return queryObject;
	}

}
