/*
 * Names one field to sort results by and gives its direction.
 */
package com.calvitro.cockpitng.widgets.common.searchwidget.query;

public interface SortbyField
{
	String getFieldName();

	boolean isAscending();

}
