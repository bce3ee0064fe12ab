/* Replacement for the OMS client library (not part of this project): sort direction of a query. */
package com.calvitro.oms.domain;

public enum SortDirection
{
	ASC, DESC
}
