/* Replacement for the OMS client library (not part of this project): an order as the order detail view shows it: the
 * order of the list with its addresses, payments and whether it can be cancelled. */
package com.calvitro.oms.ui.api.order;

import com.calvitro.oms.domain.address.Address;
import com.calvitro.oms.domain.order.PaymentInfo;
import java.util.ArrayList;
import java.util.List;

public class UIOrderDetails extends UIOrder
{
	private static final long serialVersionUID = 1L;

	private Address shippingAddress;
	private List<PaymentInfo> paymentInfos = new ArrayList<>();
	private boolean pickUpOnlyOrder;
	private boolean cancellable;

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
}
