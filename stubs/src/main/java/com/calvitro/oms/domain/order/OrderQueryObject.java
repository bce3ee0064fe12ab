/* Replacement for the OMS client library (not part of this project): the criteria of an order search (plus named values, e.g. "orderId"). */
package com.calvitro.oms.domain.order;

import com.calvitro.oms.domain.QueryObject;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderQueryObject extends QueryObject<OrderSortField>
{
	private List<String> locationIds;
	private List<String> shipmentStatusIds;
	private Date startDate;
	private Date endDate;
	private Date startScheduledDate;
	private Date endScheduledDate;
	private String lastName;
	private Map<String, String> values = new HashMap<>();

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

	public String getLastName()
	{
		return lastName;
	}

	public void setLastName(final String lastName)
	{
		this.lastName = lastName;
	}

	public Map<String, String> getValues()
	{
		return values;
	}

	public String getValue(final String name)
	{
		return values.get(name);
	}

	public void setValue(final String name, final String value)
	{
		values.put(name, value);
	}

}
