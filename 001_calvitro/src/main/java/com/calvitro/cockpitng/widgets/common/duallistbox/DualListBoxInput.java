/*
 * Carries the inputs for a paged dual list box: the currently selected items, one page of
 * candidate elements with their type name, the paging position and size, the total element count,
 * and whether only a single selection is allowed. Every field is final and is set only through the
 * constructor.
 */
package com.calvitro.cockpitng.widgets.common.duallistbox;

import java.util.Collection;

public class DualListBoxInput
{
	private final Collection<?> current;
	private final int currentPage;
	private final Collection<?> elements;
	private final String elementType;
	private final int pageSize;
	private final boolean singleMode;
	private final int totalNumberOfElements;

	/**
	 * The argument order differs from the field order; note that pageSize comes before
	 * currentPage.
	 */
	public DualListBoxInput(final boolean singleMode, final Collection<? extends Object> current, final int pageSize,
							final int currentPage, final Collection<?> elements, final String elementType, final int totalNumberOfElements)
	{
		this.singleMode = singleMode;
		this.pageSize = pageSize;
		this.currentPage = currentPage;
		this.elements = elements;
		this.elementType = elementType;
		this.totalNumberOfElements = totalNumberOfElements;
		this.current = current;
	}

	/**
	 * @return the current
	 */
	public Collection<?> getCurrent()
	{
		return current;
	}

	/**
	 * @return the currentPage
	 */
	public int getCurrentPage()
	{
		return currentPage;
	}

	/**
	 * @return the elements
	 */
	public <T> Collection<T> getElements()
	{
		return (Collection<T>) elements;
	}

	/**
	 * @return the elementType
	 */
	public String getElementType()
	{
		return elementType;
	}

	/**
	 * @return the pageSize
	 */
	public int getPageSize()
	{
		return pageSize;
	}

	/**
	 * @return the totalNumberOfElements
	 */
	public int getTotalNumberOfElements()
	{
		return totalNumberOfElements;
	}

	/**
	 * @return the singleMode
	 */
	public boolean isSingleMode()
	{
		return singleMode;
	}

}
