/*
 * Read-only search result wrapping a list of items, a reported total and the query that produced
 * it.
 */
package com.calvitro.cockpitng.widgets.common.searchwidget.query.impl;

import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchQuery;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchResult;

import java.util.List;

public class DefaultSearchResult implements SearchResult
{
	private final SearchQuery query;
	private final List<? extends Object> result;
	private final long totalCount;

	public DefaultSearchResult(final List<? extends Object> result, final long totalCount, final SearchQuery query)
	{
		this.result = result;
		this.totalCount = totalCount;
		this.query = query;
	}


	@Override
	public Object get(final int index)
	{
		// A null list yields null for any index instead of throwing.
		return result != null ? result.get(index) : null;
	}


	@Override
	public int getCount()
	{
		return result != null ? result.size() : 0;
	}


	@Override
	public SearchQuery getQuery()
	{
		return query;
	}


	@Override
	public long getTotalCount()
	{
		// Never below the number of items held: with 20 items and a reported total of 0, this
		// returns 20.
		return Math.max(getCount(), totalCount);
	}

}
