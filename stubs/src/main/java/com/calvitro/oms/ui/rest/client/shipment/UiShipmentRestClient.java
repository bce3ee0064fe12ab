/* Replacement for the OMS client library (not part of this project): the shipment views client (bean omsUiShipmentRestClient). It calls the
 * stand-in server in the same process and hands out copies, as a remote call would. */
package com.calvitro.oms.ui.rest.client.shipment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.calvitro.oms.api.Pageable;
import com.calvitro.oms.domain.shipping.ShipmentQueryObject;
import com.calvitro.oms.stub.OmsServer;
import com.calvitro.oms.stub.OmsStore;
import com.calvitro.oms.ui.api.shipment.OrderShipmentDetail;
import com.calvitro.oms.ui.api.shipment.PickSlipBinInfo;
import com.calvitro.oms.ui.api.shipment.ShipmentDetail;
import com.calvitro.oms.ui.api.shipment.UIShipment;
import com.calvitro.oms.ui.api.shipment.UiShipmentFacade;

public class UiShipmentRestClient implements UiShipmentFacade
{
	private OmsServer omsServer;

	@Override
	public UIShipment getUIShipmentById(final String shipmentId)
	{
		return OmsStore.copy(omsServer.uiShipment(omsServer.shipment(shipmentId)));
	}

	@Override
	public ShipmentDetail getShipmentDetailById(final String shipmentId)
	{
		return OmsStore.copy(omsServer.shipmentDetail(omsServer.shipment(shipmentId)));
	}

	@Override
	public Pageable<UIShipment> findUIShipmentsByQuery(final ShipmentQueryObject query)
	{
		final List<UIShipment> shipments = omsServer.findShipments(query).stream().map(omsServer::uiShipment)
				.collect(Collectors.toList());
		return OmsStore.copyPage(OmsStore.page(shipments, null, query));
	}

	@Override
	public Pageable<ShipmentDetail> findShipmentDetailsByQuery(final ShipmentQueryObject query)
	{
		final List<ShipmentDetail> details = omsServer.findShipments(query).stream().map(omsServer::shipmentDetail)
				.collect(Collectors.toList());
		return OmsStore.copyPage(OmsStore.page(details, null, query));
	}

	@Override
	public List<OrderShipmentDetail> findOrderShipmentDetailsByOrderId(final String orderId, final boolean withAts)
	{
		return OmsStore.copy(new ArrayList<>(omsServer.orderShipmentDetailsOfOrder(orderId, withAts)));
	}

	@Override
	public List<OrderShipmentDetail> findOrderShipmentDetailsByShipmentId(final String shipmentId, final boolean withAts)
	{
		return OmsStore.copy(new ArrayList<>(omsServer.orderShipmentDetailsOfShipment(shipmentId, withAts)));
	}

	@Override
	public PickSlipBinInfo getBinInfoForPickSlipByShipmentId(final String shipmentId)
	{
		return OmsStore.copy(omsServer.pickSlip(shipmentId));
	}

	public void setOmsServer(final OmsServer omsServer)
	{
		this.omsServer = omsServer;
	}
}
