/*
 * Serializable value object for one page of search results: page size, page index, overall hit
 * count, element type and the page's elements, all fixed at construction. Sort property and
 * direction are the only mutable parts and are set after creation.
 */
package com.calvitro.cockpitng.widgets.common.searchwidget;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;

/**
 * Represents a single page of search result.
 */
public class ResultPage implements Serializable
{
	/**
	 * Shared empty page with page size 1, page 0, total 0, no element type and an empty list;
	 * callers can compare against or return it instead of building a new one.
	 */
	public static final ResultPage EMPTY = new ResultPage(1, 0, 0, null, Collections.emptyList()); // NOPMD
	private static final long serialVersionUID = 7826721591670696530L;
	private final int currentPage;
	private final int pageSize;
	private final int total;
	private final Collection<?> elements;
	private final String elementType;
	/**
	 * Sort property and direction are not constructor arguments: they stay null and false until
	 * the setters are called.
	 */
	private String sortProperty;
	private boolean ascending;

	public ResultPage(final int pageSize, final int currentPage, final int total, final String elementType, final Collection<?> elements)
	{
		super();
		this.pageSize = pageSize;
		this.currentPage = currentPage;
		this.total = total;
		this.elementType = elementType;
		this.elements = elements;
	}

	public int getCurrentPage()
	{
		return currentPage;
	}

	public <T> Collection<T> getElements()
	{
		// Unchecked cast: the caller picks T, and a wrong choice fails only when an element is
		// read, not here.
		return (Collection<T>) elements;
	}

	public String getElementType()
	{
		return elementType;
	}

	public int getPageSize()
	{
		return pageSize;
	}

	public String getSortProperty()
	{
		return sortProperty;
	}

	public int getTotalNumberOfElements()
	{
		return total;
	}

	public boolean isAscending()
	{
		return ascending;
	}

	public void setAscending(final boolean ascending)
	{
		this.ascending = ascending;
	}

	public void setSortProperty(final String property)
	{
		this.sortProperty = property;
	}
}
