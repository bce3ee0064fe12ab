/*
 * Immutable value holding a page number and a page size. Both fields are final and set only in the
 * constructor, so an instance's equals result and hash code never change once it sits in a hash
 * set or map.
 */
package com.calvitro.cockpitng.widgets.common.searchwidget.query.impl;

import java.util.Objects;

import com.calvitro.cockpitng.widgets.common.searchwidget.query.PagingInfo;


/**
 * Page number and page size of a search query. Compared by value, because DefaultSearchQuery.equals compares the
 * paging info of two queries.
 */
public class DefaultPagingInfo implements PagingInfo
{
	private static final long serialVersionUID = 1L;

	private final int pageNumber;
	private final int pageSize;

	/**
	 * No range check is made: a negative page number or a page size of zero is stored as given.
	 */
	public DefaultPagingInfo(final int pageNumber, final int pageSize)
	{
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
	}

	@Override
	public int getPageNumber()
	{
		return pageNumber;
	}

	@Override
	public int getPageSize()
	{
		return pageSize;
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null || getClass() != obj.getClass())
		{
			return false;
		}
		final DefaultPagingInfo other = (DefaultPagingInfo) obj;
		// Both ints must match, so (2, 20) equals (2, 20) but not (2, 25) or (3, 20).
		return pageNumber == other.pageNumber && pageSize == other.pageSize;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(Integer.valueOf(pageNumber), Integer.valueOf(pageSize));
	}
}
