/*
 * Indexed access to returned items, their count, a total count and the producing query.
 */
package com.calvitro.cockpitng.widgets.common.searchwidget.query;

public interface SearchResult
{
	Object get(int index);

	int getCount();

	SearchQuery getQuery();

	long getTotalCount();
}
