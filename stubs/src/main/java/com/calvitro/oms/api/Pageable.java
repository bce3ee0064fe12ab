/* Replacement for the OMS client library (not part of this project): one page of query results. */
package com.calvitro.oms.api;

import java.util.List;

public interface Pageable<T>
{
	List<T> getResults();

	/** Number of results over all pages. */
	Integer getTotalRecords();
}
