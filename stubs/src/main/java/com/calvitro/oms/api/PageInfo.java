/* Replacement for the OMS client library (not part of this project): paging facts of a result page. */
package com.calvitro.oms.api;

public class PageInfo
{
	private int pageNumber;
	private int previousPage;
	private int nextPage;
	private int totalPages;
	private int totalResults;

	public int getPageNumber()
	{
		return pageNumber;
	}

	public void setPageNumber(final int pageNumber)
	{
		this.pageNumber = pageNumber;
	}

	public int getPreviousPage()
	{
		return previousPage;
	}

	public void setPreviousPage(final int previousPage)
	{
		this.previousPage = previousPage;
	}

	public int getNextPage()
	{
		return nextPage;
	}

	public void setNextPage(final int nextPage)
	{
		this.nextPage = nextPage;
	}

	public int getTotalPages()
	{
		return totalPages;
	}

	public void setTotalPages(final int totalPages)
	{
		this.totalPages = totalPages;
	}

	public int getTotalResults()
	{
		return totalResults;
	}

	public void setTotalResults(final int totalResults)
	{
		this.totalResults = totalResults;
	}
}
