/* Replacement for the OMS client library (not part of this project): the return client (bean omsReturnRestClient). It calls the stand-in server
 * in the same process and hands out copies, as a remote call would. */
package com.calvitro.oms.rest.client.returns;

import java.util.ArrayList;
import java.util.List;

import com.calvitro.oms.api.Pageable;
import com.calvitro.oms.api.returns.ReturnFacade;
import com.calvitro.oms.domain.returns.Return;
import com.calvitro.oms.domain.returns.ReturnQueryObject;
import com.calvitro.oms.domain.returns.ReturnReview;
import com.calvitro.oms.stub.OmsServer;
import com.calvitro.oms.stub.OmsStore;

public class ReturnRestClient implements ReturnFacade
{
	private OmsServer omsServer;

	@Override
	public Pageable<Return> findReturnsByQuery(final ReturnQueryObject query)
	{
		return OmsStore.copyPage(omsServer.findReturns(query));
	}

	@Override
	public Return getReturnById(final String returnId)
	{
		return OmsStore.copy(omsServer.returnById(returnId));
	}

	@Override
	public Return createReturn(final Return aReturn)
	{
		return OmsStore.copy(omsServer.createReturn(OmsStore.copy(aReturn)));
	}

	@Override
	public Return updateReturn(final Return aReturn)
	{
		return OmsStore.copy(omsServer.updateReturn(OmsStore.copy(aReturn)));
	}

	@Override
	public Return createReturnReview(final ReturnReview review)
	{
		return OmsStore.copy(omsServer.review(OmsStore.copy(review)));
	}

	@Override
	public Return cancelReturn(final String returnId)
	{
		return OmsStore.copy(omsServer.cancelReturn(returnId));
	}

	@Override
	public Return manualRefundReturn(final String returnId)
	{
		return OmsStore.copy(omsServer.manualRefund(returnId));
	}

	@Override
	public Return autoRefundReturn(final String returnId)
	{
		return OmsStore.copy(omsServer.autoRefund(returnId));
	}

	@Override
	public List<String> returnReasonCodes()
	{
		return new ArrayList<>(omsServer.getReturnReasonCodes());
	}

	public void setOmsServer(final OmsServer omsServer)
	{
		this.omsServer = omsServer;
	}
}
