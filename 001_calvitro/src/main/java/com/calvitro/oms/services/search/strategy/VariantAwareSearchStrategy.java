/*
 * Delegates a search to the strategy mapped to the query's variant and returns that strategy's
 * result, or null when the variant has no mapping.
 */
package com.calvitro.oms.services.search.strategy;

import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchQuery;
import com.calvitro.commons.dto.Dto;
import com.calvitro.oms.api.Pageable;

import java.util.Map;

/**
 * VariantAwareSearchStrategy searches the equivalent strategy based on the search query's variant
 */
public class VariantAwareSearchStrategy implements SearchStrategy
{

	/**
	 * Keys are query variant names; this map must be set before search is called.
	 */
	private Map<String, SearchStrategy> searchStrategies;

	@Override
	public Pageable<? extends Dto> search(final SearchQuery query)
	{
		Pageable<? extends Dto> ret = null;
		if (searchStrategies.containsKey(query.getVariant()))
		{
			final SearchStrategy strategy = searchStrategies.get(query.getVariant());
			ret = strategy.search(query);
		}
		// Stays null when the variant is not a key, so callers must handle a null result.
		return ret;
	}

	public void setSearchStrategies(final Map<String, SearchStrategy> searchStrategies)
	{
		this.searchStrategies = searchStrategies;
	}

}
