/* Replacement for the OMS client library (not part of this project): the order client (bean omsOrderRestClient). It calls the stand-in server
 * in the same process and hands out copies, as a remote call would. */
package com.calvitro.oms.rest.client.order;

import java.util.ArrayList;
import java.util.List;

import com.calvitro.oms.api.order.OrderFacade;
import com.calvitro.oms.domain.order.Order;
import com.calvitro.oms.domain.order.OrderLineQuantityStatus;
import com.calvitro.oms.stub.OmsServer;
import com.calvitro.oms.stub.OmsStore;

public class OrderRestClient implements OrderFacade
{
	private OmsServer omsServer;

	@Override
	public Order getOrderByOrderId(final String orderId)
	{
		return OmsStore.copy(omsServer.order(orderId));
	}

	@Override
	public Order cancelOrder(final String orderId)
	{
		return OmsStore.copy(omsServer.cancelOrder(orderId));
	}

	@Override
	public List<OrderLineQuantityStatus> findAllOrderLineQuantityStatuses()
	{
		return OmsStore.copy(new ArrayList<>(omsServer.allStatuses()));
	}

	@Override
	public OrderLineQuantityStatus createOrderLineQuantityStatus(final OrderLineQuantityStatus status)
	{
		return OmsStore.copy(omsServer.createStatus(status));
	}

	@Override
	public OrderLineQuantityStatus updateOrderLineQuantityStatus(final OrderLineQuantityStatus status)
	{
		return OmsStore.copy(omsServer.updateStatus(status));
	}

	public void setOmsServer(final OmsServer omsServer)
	{
		this.omsServer = omsServer;
	}
}
