/* Replacement for the OMS client library (not part of this project): query for base stores (paging and sorting only). */
package com.calvitro.oms.domain.basestore;

import com.calvitro.oms.domain.QueryObject;


public class BaseStoreQueryObject extends QueryObject<BaseStoreSortField>
{
	// paging and sorting only
}
