/* Replacement for the OMS client library (not part of this project): the criteria of a shipment search. */
package com.calvitro.oms.domain.shipping;

import com.calvitro.oms.domain.QueryObject;
import java.util.Date;
import java.util.List;

public class ShipmentQueryObject extends QueryObject<ShipmentSortField>
{
	private List<String> orderIds;
	private Boolean pickupInStore;
	private List<String> locationIds;
	private List<String> shipmentStatusIds;
	private Date startDate;
	private Date endDate;
	private Date startScheduledDate;
	private Date endScheduledDate;
	private String customerLastName;
	private Boolean preOrder;

	public List<String> getOrderIds()
	{
		return orderIds;
	}

	public void setOrderIds(final List<String> orderIds)
	{
		this.orderIds = orderIds;
	}

	public Boolean getPickupInStore()
	{
		return pickupInStore;
	}

	public void setPickupInStore(final Boolean pickupInStore)
	{
		this.pickupInStore = pickupInStore;
	}

	public List<String> getLocationIds()
	{
		return locationIds;
	}

	public void setLocationIds(final List<String> locationIds)
	{
		this.locationIds = locationIds;
	}

	public List<String> getShipmentStatusIds()
	{
		return shipmentStatusIds;
	}

	public void setShipmentStatusIds(final List<String> shipmentStatusIds)
	{
		this.shipmentStatusIds = shipmentStatusIds;
	}

	public Date getStartDate()
	{
		return startDate;
	}

	public void setStartDate(final Date startDate)
	{
		this.startDate = startDate;
	}

	public Date getEndDate()
	{
		return endDate;
	}

	public void setEndDate(final Date endDate)
	{
		this.endDate = endDate;
	}

	public Date getStartScheduledDate()
	{
		return startScheduledDate;
	}

	public void setStartScheduledDate(final Date startScheduledDate)
	{
		this.startScheduledDate = startScheduledDate;
	}

	public Date getEndScheduledDate()
	{
		return endScheduledDate;
	}

	public void setEndScheduledDate(final Date endScheduledDate)
	{
		this.endScheduledDate = endScheduledDate;
	}

	public String getCustomerLastName()
	{
		return customerLastName;
	}

	public void setCustomerLastName(final String customerLastName)
	{
		this.customerLastName = customerLastName;
	}

	public Boolean getPreOrder()
	{
		return preOrder;
	}

	public void setPreOrder(final Boolean preOrder)
	{
		this.preOrder = preOrder;
	}

}
