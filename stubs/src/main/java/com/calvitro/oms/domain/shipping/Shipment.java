/* Replacement for the OMS client library (not part of this project): a shipment of order line quantities (olqIds) from one location; olqsStatus is the status of its quantities and actions what it allows. */
package com.calvitro.oms.domain.shipping;

import com.calvitro.commons.dto.EntityDto;
import com.calvitro.oms.domain.types.Amount;
import com.calvitro.oms.domain.types.Measure;
import com.calvitro.oms.domain.types.Price;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class Shipment implements EntityDto, Serializable
{
	private static final long serialVersionUID = 1L;

	private String shipmentId;
	private String orderId;
	private String location;
	private String shippingMethod;
	private String currencyCode;
	private boolean pickupInStore;
	private List<String> olqIds = new ArrayList<>();
	private String olqsStatus;
	private String state;
	private Set<String> actions = new LinkedHashSet<>();
	private Price merchandisePrice;
	private Measure height;
	private Measure length;
	private Measure width;
	private Measure grossWeight;
	private Amount insuranceValueAmount;

	public String getShipmentId()
	{
		return shipmentId;
	}

	public void setShipmentId(final String shipmentId)
	{
		this.shipmentId = shipmentId;
	}

	public String getOrderId()
	{
		return orderId;
	}

	public void setOrderId(final String orderId)
	{
		this.orderId = orderId;
	}

	public String getLocation()
	{
		return location;
	}

	public void setLocation(final String location)
	{
		this.location = location;
	}

	public String getShippingMethod()
	{
		return shippingMethod;
	}

	public void setShippingMethod(final String shippingMethod)
	{
		this.shippingMethod = shippingMethod;
	}

	public String getCurrencyCode()
	{
		return currencyCode;
	}

	public void setCurrencyCode(final String currencyCode)
	{
		this.currencyCode = currencyCode;
	}

	public boolean isPickupInStore()
	{
		return pickupInStore;
	}

	public void setPickupInStore(final boolean pickupInStore)
	{
		this.pickupInStore = pickupInStore;
	}

	public List<String> getOlqIds()
	{
		return olqIds;
	}

	public void setOlqIds(final List<String> olqIds)
	{
		this.olqIds = olqIds;
	}

	public String getOlqsStatus()
	{
		return olqsStatus;
	}

	public void setOlqsStatus(final String olqsStatus)
	{
		this.olqsStatus = olqsStatus;
	}

	public String getState()
	{
		return state;
	}

	public void setState(final String state)
	{
		this.state = state;
	}

	public Set<String> getActions()
	{
		return actions;
	}

	public void setActions(final Set<String> actions)
	{
		this.actions = actions;
	}

	public Price getMerchandisePrice()
	{
		return merchandisePrice;
	}

	public void setMerchandisePrice(final Price merchandisePrice)
	{
		this.merchandisePrice = merchandisePrice;
	}

	public Measure getHeight()
	{
		return height;
	}

	public void setHeight(final Measure height)
	{
		this.height = height;
	}

	public Measure getLength()
	{
		return length;
	}

	public void setLength(final Measure length)
	{
		this.length = length;
	}

	public Measure getWidth()
	{
		return width;
	}

	public void setWidth(final Measure width)
	{
		this.width = width;
	}

	public Measure getGrossWeight()
	{
		return grossWeight;
	}

	public void setGrossWeight(final Measure grossWeight)
	{
		this.grossWeight = grossWeight;
	}

	public Amount getInsuranceValueAmount()
	{
		return insuranceValueAmount;
	}

	public void setInsuranceValueAmount(final Amount insuranceValueAmount)
	{
		this.insuranceValueAmount = insuranceValueAmount;
	}

	/** The shipment id. */
	@Override
	public String getId()
	{
		return shipmentId;
	}

	public static Builder builder()
	{
		return new Builder();
	}

	/** Same shipment id. */
	@Override
	public boolean equals(final Object obj)
	{
		return obj instanceof Shipment && Objects.equals(shipmentId, ((Shipment) obj).shipmentId);
	}

	@Override
	public int hashCode()
	{
		return Objects.hashCode(shipmentId);
	}

	public static class Builder
	{
		private final Shipment shipment = new Shipment();

		public Builder setOrderId(final String orderId)
		{
			shipment.setOrderId(orderId);
			return this;
		}

		public Shipment build()
		{
			return shipment;
		}
	}

}
