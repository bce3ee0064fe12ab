/* Replacement for the OMS client library (not part of this project): base of the query objects (paging and sorting). */
package com.calvitro.oms.domain;

/**
 * @param <S> the sort-field enum of the query (its constant names are the sort properties)
 */
public class QueryObject<S>
{
	private int pageNumber;
	private int pageSize = 10;
	private QuerySorting sorting;

	/** 0-based page number. */
	public int getPageNumber()
	{
		return pageNumber;
	}

	public void setPageNumber(final int pageNumber)
	{
		this.pageNumber = pageNumber;
	}

	public int getPageSize()
	{
		return pageSize;
	}

	public void setPageSize(final int pageSize)
	{
		this.pageSize = pageSize;
	}

	public QuerySorting getSorting()
	{
		return sorting;
	}

	public void setSorting(final QuerySorting sorting)
	{
		this.sorting = sorting;
	}
}
