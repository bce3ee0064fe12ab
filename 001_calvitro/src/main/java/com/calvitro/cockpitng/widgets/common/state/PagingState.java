/*
 * Holds an immutable snapshot of paging and sort settings (page size, current page, sort direction
 * and sort property), set once in the constructor and read through getters. It is Serializable, so
 * it can be stored with other serializable state. Equality and hashing look only at the current
 * page and page size.
 */
package com.calvitro.cockpitng.widgets.common.state;

import java.io.Serializable;

/**
 * Describe current paging state for the specified data source
 */
public class PagingState implements Serializable
{
	private static final long serialVersionUID = -6055219942560270524L;
	private final int currentPage;
	private final int pageSize;
	private final boolean ascending;
	private final String sortPoperty;

	/**
	 * Arguments come page size first and then current page, the reverse of the field declarations,
	 * so callers must keep that order; both are plain ints and no range is checked.
	 */
	public PagingState(final int pageSize, final int currentPage, final boolean ascending, final String sortProperty)
	{
		this.pageSize = pageSize;
		this.currentPage = currentPage;
		this.ascending = ascending;
		this.sortPoperty = sortProperty;
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
		{
			return true;
		}

		if (obj == null)
		{
			return false;
		}

		if (getClass() != obj.getClass())
		{
			return false;
		}

		final PagingState other = (PagingState)obj;
		// Sort direction and sort property take no part in the comparison, so two states that
		// differ only in sorting are equal.
		if (currentPage != other.currentPage)
		{
			return false;
		}

		if (pageSize != other.pageSize)
		{
			return false;
		}

		return true;
	}

	public int getCurrentPage()
	{
		return currentPage;
	}

	public int getPageSize()
	{
		return pageSize;
	}

	public String getSortProperty()
	{
		return sortPoperty;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;

		// Mixes in the same two fields that equals compares, so equal states hash alike; for
		// example, page 2 with size 10 gives 31 * (31 * 1 + 2) + 10 = 1033.
		result = prime * result + currentPage;
		result = prime * result + pageSize;
		return result;
	}

	public boolean isAscending()
	{
		return ascending;
	}
}
