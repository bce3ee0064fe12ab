/* Replacement for the OMS client library (not part of this project): a page of results with its PageInfo. */
package com.calvitro.oms.api;

import java.util.List;

public class PagedResults<T> implements Pageable<T>
{
	private final List<T> results;
	private final PageInfo pageInfo;

	public PagedResults(final List<T> results, final PageInfo pageInfo)
	{
		this.results = results;
		this.pageInfo = pageInfo;
	}

	@Override
	public List<T> getResults()
	{
		return results;
	}

	public PageInfo getPageInfo()
	{
		return pageInfo;
	}

	@Override
	public Integer getTotalRecords()
	{
		return pageInfo == null ? null : Integer.valueOf(pageInfo.getTotalResults());
	}
}
