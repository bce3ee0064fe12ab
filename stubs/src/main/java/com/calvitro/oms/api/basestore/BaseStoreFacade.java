/* Replacement for the OMS client library (not part of this project): the base stores. */
package com.calvitro.oms.api.basestore;

import com.calvitro.oms.api.Pageable;
import com.calvitro.oms.domain.basestore.BaseStore;
import com.calvitro.oms.domain.basestore.BaseStoreQueryObject;


public interface BaseStoreFacade
{
	Pageable<BaseStore> findAllBaseStoresByQuery(BaseStoreQueryObject queryObject);
}
