/* Replacement for the OMS client library (not part of this project): an order as a row of the order list (status: the status of its order line quantities, or MIXED). */
package com.calvitro.oms.ui.api.order;

import com.calvitro.commons.dto.EntityDto;
import java.io.Serializable;
import java.util.Date;

public class UIOrder implements EntityDto, Serializable
{
	private static final long serialVersionUID = 1L;

	private String orderId;
	private Date issueDate;
	private Date scheduledShippingDate;
	private String firstName;
	private String lastName;
	private String status;
	private String shippingMethod;

	public String getOrderId()
	{
		return orderId;
	}

	public void setOrderId(final String orderId)
	{
		this.orderId = orderId;
	}

	public Date getIssueDate()
	{
		return issueDate;
	}

	public void setIssueDate(final Date issueDate)
	{
		this.issueDate = issueDate;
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

	public String getStatus()
	{
		return status;
	}

	public void setStatus(final String status)
	{
		this.status = status;
	}

	public String getShippingMethod()
	{
		return shippingMethod;
	}

	public void setShippingMethod(final String shippingMethod)
	{
		this.shippingMethod = shippingMethod;
	}

	/** The orderId. */
	@Override
	public String getId()
	{
		return orderId;
	}

}
