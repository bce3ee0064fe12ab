/*
 * A serializable condition on one field: an operator plus a value that can be replaced.
 */
package com.calvitro.cockpitng.widgets.common.searchwidget.query;

import java.io.Serializable;

public interface SearchCriterion extends Serializable
{
	String getFieldName();

	Operator getOperator();

	<T extends Object> T getValue();

	void setValue(Object value);

}
