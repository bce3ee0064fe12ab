/*
 * Immutable pairing of a field name with a sort direction. Both fields are final, so an instance
 * keeps the same hash code while it sits in a set. Two instances that are equal always share a
 * hash code.
 */
package com.calvitro.cockpitng.widgets.common.searchwidget.query.impl;

import java.io.Serializable;
import java.util.Objects;

import com.calvitro.cockpitng.widgets.common.searchwidget.query.SortbyField;


/**
 * A field to sort by, with its direction. Compared by value, because DefaultSearchQuery.equals compares the sort
 * fields of two queries as collections.
 */
public class DefaultSortbyField implements SortbyField, Serializable
{
	private static final long serialVersionUID = 1L;

	private final String fieldName;
	private final boolean ascending;

	public DefaultSortbyField(final String fieldName, final boolean ascending)
	{
		this.fieldName = fieldName;
		this.ascending = ascending;
	}

	@Override
	public String getFieldName()
	{
		return fieldName;
	}

	@Override
	public boolean isAscending()
	{
		return ascending;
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
		final DefaultSortbyField other = (DefaultSortbyField) obj;
		// The cheap boolean test runs first. Objects.equals makes a null field name equal only
		// another null field name, without throwing.
		return ascending == other.ascending && Objects.equals(fieldName, other.fieldName);
	}

	@Override
	public int hashCode()
	{
		// The flag is boxed so it joins the name in Objects.hash, which also takes a null name
		// without error.
		return Objects.hash(fieldName, Boolean.valueOf(ascending));
	}
}
