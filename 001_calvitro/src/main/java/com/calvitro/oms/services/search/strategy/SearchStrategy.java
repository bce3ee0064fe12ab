package com.calvitro.oms.services.search.strategy;

import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchQuery;
import com.calvitro.commons.dto.Dto;
import com.calvitro.oms.api.Pageable;

/**
 * class to search based on the entity specific Rest client call
 */
public interface SearchStrategy
{
/**
	 * Provides the ability to do the search of various types by delegating to the matching search strategy bound with the
	 * given type code
	 * 
	 * @param query
	 *           the query to be searched for
	 * @return a search result containing PagedResults of the results or null if no matching search strategy is defined
	 */
	Pageable<? extends Dto> search(SearchQuery query);
}
