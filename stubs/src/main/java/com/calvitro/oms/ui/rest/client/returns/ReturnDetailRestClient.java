/* Replacement for the OMS client library (not part of this project): the return views client (bean omsReturnDetailRestClient). It calls the
 * stand-in server in the same process and hands out copies, as a remote call would. */
package com.calvitro.oms.ui.rest.client.returns;

import com.calvitro.oms.stub.OmsServer;
import com.calvitro.oms.stub.OmsStore;
import com.calvitro.oms.ui.api.returns.ReturnDetail;
import com.calvitro.oms.ui.api.returns.ReturnDetailFacade;

public class ReturnDetailRestClient implements ReturnDetailFacade
{
	private OmsServer omsServer;

	@Override
	public ReturnDetail buildReturnDetailByOrderId(final String orderId)
	{
		return OmsStore.copy(omsServer.buildReturnDetail(orderId));
	}

	@Override
	public ReturnDetail getReturnDetailById(final String returnId)
	{
		return OmsStore.copy(omsServer.returnDetail(omsServer.returnById(returnId)));
	}

	public void setOmsServer(final OmsServer omsServer)
	{
		this.omsServer = omsServer;
	}
}
