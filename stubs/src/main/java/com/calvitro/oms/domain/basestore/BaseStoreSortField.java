/* Replacement for the OMS client library (not part of this project): sort fields of a base-store query. */
package com.calvitro.oms.domain.basestore;

public enum BaseStoreSortField
{
	NAME
}
