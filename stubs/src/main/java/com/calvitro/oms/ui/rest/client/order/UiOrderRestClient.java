/* Replacement for the OMS client library (not part of this project): the order views client (bean omsUiOrderRestClient). It calls the stand-in
 * server in the same process and hands out copies, as a remote call would. */
package com.calvitro.oms.ui.rest.client.order;

import com.calvitro.oms.api.Pageable;
import com.calvitro.oms.domain.order.OrderQueryObject;
import com.calvitro.oms.stub.OmsServer;
import com.calvitro.oms.stub.OmsStore;
import com.calvitro.oms.ui.api.order.UIOrder;
import com.calvitro.oms.ui.api.order.UIOrderDetails;
import com.calvitro.oms.ui.api.order.UiOrderFacade;

public class UiOrderRestClient implements UiOrderFacade
{
	private OmsServer omsServer;

	@Override
	public UIOrder getUIOrderByOrderId(final String orderId)
	{
		return OmsStore.copy(omsServer.uiOrder(omsServer.order(orderId)));
	}

	@Override
	public UIOrderDetails getUIOrderDetailsByOrderId(final String orderId)
	{
		return OmsStore.copy(omsServer.uiOrderDetails(omsServer.order(orderId)));
	}

	@Override
	public Pageable<UIOrder> findOrdersByQuery(final OrderQueryObject query)
	{
		return OmsStore.copyPage(omsServer.findOrders(query));
	}

	public void setOmsServer(final OmsServer omsServer)
	{
		this.omsServer = omsServer;
	}
}
