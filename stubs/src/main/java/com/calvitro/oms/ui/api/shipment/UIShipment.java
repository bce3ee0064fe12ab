/* Replacement for the OMS client library (not part of this project): a shipment as a row of the shipment list, with facts of its order. */
package com.calvitro.oms.ui.api.shipment;

import com.calvitro.commons.dto.EntityDto;
import java.io.Serializable;
import java.util.Date;

public class UIShipment implements EntityDto, Serializable
{
	private static final long serialVersionUID = 1L;

	private String shipmentId;
	private String orderId;
	private String location;
	private String olqsStatus;
	private String shippingMethod;
	private boolean pickupInStore;
	private boolean preOrder;
	private Date orderDate;
	private Date scheduledShippingDate;
	private String firstName;
	private String lastName;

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

	public String getOlqsStatus()
	{
		return olqsStatus;
	}

	public void setOlqsStatus(final String olqsStatus)
	{
		this.olqsStatus = olqsStatus;
	}

	public String getShippingMethod()
	{
		return shippingMethod;
	}

	public void setShippingMethod(final String shippingMethod)
	{
		this.shippingMethod = shippingMethod;
	}

	public boolean isPickupInStore()
	{
		return pickupInStore;
	}

	public void setPickupInStore(final boolean pickupInStore)
	{
		this.pickupInStore = pickupInStore;
	}

	public boolean isPreOrder()
	{
		return preOrder;
	}

	public void setPreOrder(final boolean preOrder)
	{
		this.preOrder = preOrder;
	}

	public Date getOrderDate()
	{
		return orderDate;
	}

	public void setOrderDate(final Date orderDate)
	{
		this.orderDate = orderDate;
	}

	public Date getScheduledShippingDate()
	{
		return scheduledShippingDate;
	}

	public void setScheduledShippingDate(final Date scheduledShippingDate)
	{
		this.scheduledShippingDate = scheduledShippingDate;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public void setFirstName(final String firstName)
	{
		this.firstName = firstName;
	}

	public String getLastName()
	{
		return lastName;
	}

	public void setLastName(final String lastName)
	{
		this.lastName = lastName;
	}

	/** The shipmentId. */
	@Override
	public String getId()
	{
		return shipmentId;
	}

}
