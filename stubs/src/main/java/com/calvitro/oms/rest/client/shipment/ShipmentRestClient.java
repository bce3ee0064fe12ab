/* Replacement for the OMS client library (not part of this project): the shipment client (bean omsShipmentRestClient). It calls the stand-in
 * server in the same process and hands out copies, as a remote call would. */
package com.calvitro.oms.rest.client.shipment;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import com.calvitro.oms.api.shipment.ShipmentFacade;
import com.calvitro.oms.domain.shipping.Shipment;
import com.calvitro.oms.domain.shipping.ShipmentDetails;
import com.calvitro.oms.domain.shipping.ShipmentSplitResult;
import com.calvitro.oms.stub.OmsServer;
import com.calvitro.oms.stub.OmsStore;

public class ShipmentRestClient implements ShipmentFacade
{
	private OmsServer omsServer;

	@Override
	public Shipment getShipmentById(final String shipmentId)
	{
		return OmsStore.copy(omsServer.shipment(shipmentId));
	}

	@Override
	public Shipment confirmShipment(final String shipmentId)
	{
		return OmsStore.copy(omsServer.confirm(shipmentId));
	}

	@Override
	public Shipment declineShipment(final String shipmentId)
	{
		return OmsStore.copy(omsServer.decline(shipmentId));
	}

	@Override
	public Shipment cancelShipment(final String shipmentId)
	{
		return OmsStore.copy(omsServer.cancel(shipmentId));
	}

	@Override
	public Shipment updateShipmentStatus(final String shipmentId, final String statusCode)
	{
		return OmsStore.copy(omsServer.updateShipmentStatus(shipmentId, statusCode));
	}

	@Override
	public Shipment pickShipment(final String shipmentId)
	{
		return OmsStore.copy(omsServer.pick(shipmentId));
	}

	@Override
	public Shipment packShipment(final String shipmentId)
	{
		return OmsStore.copy(omsServer.pack(shipmentId));
	}

	@Override
	public Shipment reallocateShipment(final String shipmentId, final String locationId)
	{
		return OmsStore.copy(omsServer.reallocate(shipmentId, locationId));
	}

	@Override
	public ShipmentSplitResult splitShipmentByOlqs(final String shipmentId, final Set<String> olqIds)
	{
		return OmsStore.copy(omsServer.splitByOlqs(shipmentId, olqIds == null ? null : new LinkedHashSet<>(olqIds)));
	}

	@Override
	public ShipmentSplitResult splitShipmentByOlqQuantities(final String shipmentId, final Map<String, Integer> olqQuantities)
	{
		return OmsStore.copy(omsServer.splitByQuantities(shipmentId, olqQuantities == null ? null : new HashMap<>(olqQuantities)));
	}

	@Override
	public void updateShipmentDetails(final String shipmentId, final ShipmentDetails shipmentDetails)
	{
		omsServer.updateDetails(shipmentId, OmsStore.copy(shipmentDetails));
	}

	@Override
	public byte[] retrieveShippingLabelsByShipmentId(final String shipmentId)
	{
		return omsServer.shippingLabel(shipmentId);
	}

	public void setOmsServer(final OmsServer omsServer)
	{
		this.omsServer = omsServer;
	}
}
