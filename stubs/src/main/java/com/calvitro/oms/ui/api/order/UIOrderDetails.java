/* Replacement for the OMS client library (not part of this project): an order as the order detail view shows it. */
package com.calvitro.oms.ui.api.order;

import com.calvitro.commons.dto.EntityDto;
import com.calvitro.oms.domain.address.Address;
import com.calvitro.oms.domain.order.PaymentInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UIOrderDetails implements EntityDto, Serializable
{
	private static final long serialVersionUID = 1L;

	private String orderId;
	private Date issueDate;
	private Date scheduledShippingDate;
	private String firstName;
	private String lastName;
	private String status;
	private String shippingMethod;
	private Address shippingAddress;
	private List<PaymentInfo> paymentInfos = new ArrayList<>();
	private boolean pickUpOnlyOrder;
	private boolean cancellable;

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

	public Address getShippingAddress()
	{
		return shippingAddress;
	}

	public void setShippingAddress(final Address shippingAddress)
	{
		this.shippingAddress = shippingAddress;
	}

	public List<PaymentInfo> getPaymentInfos()
	{
		return paymentInfos;
	}

	public void setPaymentInfos(final List<PaymentInfo> paymentInfos)
	{
		this.paymentInfos = paymentInfos;
	}

	public boolean isPickUpOnlyOrder()
	{
		return pickUpOnlyOrder;
	}

	public void setPickUpOnlyOrder(final boolean pickUpOnlyOrder)
	{
		this.pickUpOnlyOrder = pickUpOnlyOrder;
	}

	public boolean isCancellable()
	{
		return cancellable;
	}

	public void setCancellable(final boolean cancellable)
	{
		this.cancellable = cancellable;
	}

	/** The orderId. */
	@Override
	public String getId()
	{
		return orderId;
	}

}
