/*
 * A serializable page number and page size requested for a search query.
 */
package com.calvitro.cockpitng.widgets.common.searchwidget.query;

import java.io.Serializable;

public interface PagingInfo extends Serializable
{
	int getPageNumber();

	int getPageSize();

}
