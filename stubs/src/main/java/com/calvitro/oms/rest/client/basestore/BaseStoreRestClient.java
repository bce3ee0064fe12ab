/*
 * Replacement for the OMS client library (not part of this project): the base-store REST client, here working on the
 * in-memory store of the OMS replacement.
 */
package com.calvitro.oms.rest.client.basestore;

import java.util.Comparator;
import java.util.List;

import com.calvitro.oms.api.PagedResults;
import com.calvitro.oms.api.basestore.BaseStoreFacade;
import com.calvitro.oms.domain.basestore.BaseStore;
import com.calvitro.oms.domain.basestore.BaseStoreQueryObject;
import com.calvitro.oms.stub.OmsStore;


/** Implements {@link BaseStoreFacade} over {@link OmsStore}; hands out copies. */
public class BaseStoreRestClient implements BaseStoreFacade
{
	private OmsStore omsStore;

	@Override
	public PagedResults<BaseStore> findAllBaseStoresByQuery(final BaseStoreQueryObject queryObject)
	{
		final List<BaseStore> baseStores = omsStore.all(BaseStore.class);
		baseStores.sort(Comparator.comparing(BaseStore::getName));
		return OmsStore.copyPage(OmsStore.page(baseStores, null, queryObject));
	}

	public void setOmsStore(final OmsStore omsStore)
	{
		this.omsStore = omsStore;
	}
}
