/* Replacement for the OMS client library (not part of this project): an order line of a pick slip with the bins of the shipment's location that hold its SKU. */
package com.calvitro.oms.ui.api.shipment;

import com.calvitro.oms.domain.inventory.Bin;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderLineShipmentPickSlipBinInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String orderLineSkuId;
	private String orderLineNote;
	private List<Bin> bins = new ArrayList<>();

	public String getOrderLineSkuId()
	{
		return orderLineSkuId;
	}

	public void setOrderLineSkuId(final String orderLineSkuId)
	{
		this.orderLineSkuId = orderLineSkuId;
	}

	public String getOrderLineNote()
	{
		return orderLineNote;
	}

	public void setOrderLineNote(final String orderLineNote)
	{
		this.orderLineNote = orderLineNote;
	}

	public List<Bin> getBins()
	{
		return bins;
	}

	public void setBins(final List<Bin> bins)
	{
		this.bins = bins;
	}

}
