/*
 * Supplies three ready operators, equals, greater than and less than, each returning its fixed
 * lower-case code.
 */
package com.calvitro.cockpitng.widgets.common.searchwidget.query.impl;

import com.calvitro.cockpitng.widgets.common.searchwidget.query.Operator;

public enum DefaultOperator implements Operator
{
	EQ("eq"), GT("gt"), LT("lt");

	private String code;

	private DefaultOperator(final String code)
	{
		this.code = code;
	}

	@Override
	public String getCode()
	{
		return this.code;
	}
}
