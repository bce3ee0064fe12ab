/* Replacement for the OMS client library (not part of this project): an order with its customer, addresses, payments and lines. */
package com.calvitro.oms.domain.order;

import com.calvitro.commons.dto.EntityDto;
import com.calvitro.oms.domain.address.Address;
import com.calvitro.oms.domain.types.Amount;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Order implements EntityDto, Serializable
{
	private static final long serialVersionUID = 1L;

	private String orderId;
	private Date issueDate;
	private Date scheduledShippingDate;
	private String firstName;
	private String lastName;
	private String customerLocale;
	private String shippingMethod;
	private Amount shippingCost;
	private boolean pickupInStore;
	private boolean preOrder;
	private Address shippingAddress;
	private List<PaymentInfo> paymentInfos = new ArrayList<>();
	private List<OrderLine> orderLines = new ArrayList<>();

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

	public String getCustomerLocale()
	{
		return customerLocale;
	}

	public void setCustomerLocale(final String customerLocale)
	{
		this.customerLocale = customerLocale;
	}

	public String getShippingMethod()
	{
		return shippingMethod;
	}

	public void setShippingMethod(final String shippingMethod)
	{
		this.shippingMethod = shippingMethod;
	}

	public Amount getShippingCost()
	{
		return shippingCost;
	}

	public void setShippingCost(final Amount shippingCost)
	{
		this.shippingCost = shippingCost;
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

	public List<OrderLine> getOrderLines()
	{
		return orderLines;
	}

	public void setOrderLines(final List<OrderLine> orderLines)
	{
		this.orderLines = orderLines;
	}

	/** The order id. */
	@Override
	public String getId()
	{
		return orderId;
	}

}
