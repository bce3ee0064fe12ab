/* Replacement for the OMS client library (not part of this project): what a pick slip lists: one entry per order line quantity of the shipment, in shipment order. */
package com.calvitro.oms.ui.api.shipment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PickSlipBinInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String shipmentId;
	private List<OrderLineShipmentPickSlipBinInfo> orderLineBins = new ArrayList<>();

	public String getShipmentId()
	{
		return shipmentId;
	}

	public void setShipmentId(final String shipmentId)
	{
		this.shipmentId = shipmentId;
	}

	public List<OrderLineShipmentPickSlipBinInfo> getOrderLineBins()
	{
		return orderLineBins;
	}

	public void setOrderLineBins(final List<OrderLineShipmentPickSlipBinInfo> orderLineBins)
	{
		this.orderLineBins = orderLineBins;
	}

}
