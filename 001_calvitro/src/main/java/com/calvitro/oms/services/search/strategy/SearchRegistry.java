package com.calvitro.oms.services.search.strategy;

import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchQuery;
import com.calvitro.commons.dto.Dto;
import com.calvitro.oms.api.Pageable;

import java.util.HashMap;
import java.util.Map;

/**
 * A SearchRegistry which maintains a list of configured search strategies indexed by their type code which defines
 * the search results such as Order, Bin, etc.
 */
public class SearchRegistry
{

	/**
	 * Keyed by type code. The setter replaces this map with the instance passed in.
	 */
	private transient Map<String, SearchStrategy> searchStrategies = new HashMap<String, SearchStrategy>();

	/**
	 * Provides the ability to get the search results of various types by delegating to the matching search strategy
	 * bound with the given type code from the context menu if defined, null otherwise
	 * 
	 * @param typeCode
	 *           the type code defining the search results
	 * @param query
	 *           the query to be searched for
	 * @return a search result containing PagedResults of the results or null if no matching search strategy is defined
	 */

	public Pageable<? extends Dto> search(final String typeCode, final SearchQuery query)
	{
		// An unknown type code and a key mapped to null both end in null, so callers must handle a
		// null result rather than an empty page.
		if (searchStrategies.containsKey(typeCode))
		{
		    final SearchStrategy searchStrategy = searchStrategies.get(typeCode);
			if (searchStrategy != null)
			{
				return searchStrategy.search(query);
			}
		}
		return null;
	}

	/**
	 * Sets the search strategies bound with type code defined in the context menu
	 * 
	 * @param searchStrategies
	 *           the searchStrategies to set
	 */
	public void setSearchStrategies(final Map<String, SearchStrategy> searchStrategies)
	{
		this.searchStrategies = searchStrategies;
	}

}
