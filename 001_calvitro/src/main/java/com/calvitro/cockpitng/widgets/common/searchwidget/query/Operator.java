package com.calvitro.cockpitng.widgets.common.searchwidget.query;

/**
 * Enum-like class inside the scope of the search widget. Can be implemented freely to provide new operators.
 */
public interface Operator
{
	/**
	 * DefaultOperator returns lowercase codes such as "eq".
	 */
	String getCode();

}
