/* Replacement for the OMS client library (not part of this project): the sort property and direction of a query. */
package com.calvitro.oms.domain;

public class QuerySorting
{
	private final String property;
	private final SortDirection direction;

	/**
	 * @param property a bean property of the result type ("issueDate", "orderLine.skuId"), or the name of a sort-field
	 *           enum constant in upper case with underscores ("ISSUE_DATE"), which stands for the camel-case property
	 */
	public QuerySorting(final String property, final SortDirection direction)
	{
		this.property = property;
		this.direction = direction;
	}

	public String getProperty()
	{
		return property;
	}

	public SortDirection getDirection()
	{
		return direction;
	}
}
