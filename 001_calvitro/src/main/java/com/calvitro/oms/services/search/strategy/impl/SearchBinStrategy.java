package com.calvitro.oms.services.search.strategy.impl;

import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchCriterion;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchQuery;
import com.calvitro.oms.api.Pageable;
import com.calvitro.oms.api.inventory.InventoryFacade;
import com.calvitro.oms.domain.inventory.Bin;
import com.calvitro.oms.domain.inventory.BinQueryObject;
import com.calvitro.oms.services.search.strategy.AbstractSearchStrategy;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * This class constructs the query object, from the {@link SearchQuery} object set in the search wizard, and issues
 * query to get a {@link java.util.List} of {@link Bin} in return
 */
public class SearchBinStrategy extends AbstractSearchStrategy<BinQueryObject>
{

	public static final String BIN_CODE = "binCode";
	public static final String LOCATION_ID = "locationId";

	@Autowired
	private InventoryFacade inventoryRestClient;

	/**
	 * This does the search for the query built in the {@link #populateQuery(SearchQuery)} which returns the paged
	 * results
	 *
	 * @param query
	 *           the search query to search
	 * @return a pagable which encapsulates the PagedResults of the {@link Bin}
	 */
	@Override
	public Pageable<Bin> search(final SearchQuery query)
	{
		// Paging and sorting from the query are passed on through the populated query object.
		return inventoryRestClient.findBinsByQuery(populateQuery(query));
	}

	@Override
	public BinQueryObject populateQuery(final SearchQuery query)
	{
		final BinQueryObject queryObject = new BinQueryObject();
		handlePageInfo(query, queryObject);
		handleSortProperty(query, queryObject);

		// Field names match case-insensitively; blank values are ignored and others trimmed. If
		// the same field appears twice, the later non-blank value wins.
		for (final SearchCriterion criterion : query.getCriteria())
		{
			// Assumes every criterion value is a String or null; any other type throws
			// ClassCastException, even for unrelated fields.
			final String val = (String) criterion.getValue();

			if (BIN_CODE.equalsIgnoreCase(criterion.getFieldName()) && StringUtils.isNotBlank(val))
			{
				queryObject.setBinCode(StringUtils.trim(val));
			}

			if (LOCATION_ID.equalsIgnoreCase(criterion.getFieldName()) && StringUtils.isNotBlank(val))
			{
				queryObject.setLocationId(StringUtils.trim(val));
			}

		}
		return queryObject;
	}
}
