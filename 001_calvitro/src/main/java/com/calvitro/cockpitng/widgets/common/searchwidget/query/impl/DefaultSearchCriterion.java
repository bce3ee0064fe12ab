package com.calvitro.cockpitng.widgets.common.searchwidget.query.impl;

import java.util.Objects;

import com.calvitro.cockpitng.widgets.common.searchwidget.query.Operator;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchCriterion;


/**
 * One search condition: a field, an operator (may be null) and a value. Compared by value, because the search state
 * finds and removes criteria with contains/removeAll and queries are compared as collections of criteria.
 */
public class DefaultSearchCriterion implements SearchCriterion
{
	private static final long serialVersionUID = 1L;

	private final String fieldName;
	private final Operator operator;
	private Object value;

	public DefaultSearchCriterion(final String fieldName, final Operator operator, final Object value)
	{
		this.fieldName = fieldName;
		this.operator = operator;
		this.value = value;
	}

	@Override
	public String getFieldName()
	{
		return fieldName;
	}

	@Override
	public Operator getOperator()
	{
		return operator;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getValue()
	{
		return (T) value;
	}

	@Override
	public void setValue(final Object value)
	{
		this.value = value;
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
		final DefaultSearchCriterion other = (DefaultSearchCriterion) obj;
		return Objects.equals(fieldName, other.fieldName) && Objects.equals(operator, other.operator)
				&& Objects.equals(value, other.value);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(fieldName, operator, value);
	}

	@Override
	public String toString()
	{
		return fieldName + " " + operator + " " + value;
	}
}
