/* Replacement for the OMS client library (not part of this project): a payment of an order with its billing address. */
package com.calvitro.oms.domain.order;

import com.calvitro.oms.domain.address.Address;
import java.io.Serializable;

public class PaymentInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Address billingAddress;

	public Address getBillingAddress()
	{
		return billingAddress;
	}

	public void setBillingAddress(final Address billingAddress)
	{
		this.billingAddress = billingAddress;
	}

}
