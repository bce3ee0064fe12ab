/*
 * Mutable holder for everything printed on one pack slip, filled field by field through setters
 * and read through getters. It does no formatting, totalling or checks, so each value must already
 * be in its final form when set. The shipping address is flattened into separate fields on this
 * class. The billing address is a nested PackSlipBillingAddressVO and the lines are a list of
 * PackSlipOrderLineVO. Every field is null until set.
 */
package com.calvitro.oms.printpackslip;

import java.util.List;

import com.calvitro.oms.domain.types.Price;

/**
 * What a pack slip shows: order and shipment ids, order date (already formatted), shipping method and address,
 * billing address, the lines and the merchandise total.
 */
public class PackSlipVO
{
	/**
	 * Order and shipment ids are plain strings with no format check.
	 */
	private String orderId;
	private String shipmentId;
	private String shippingMethod;
	/**
	 * The date is stored as a string, so it must be formatted before setOrderDate is called. This
	 * class never parses or formats it.
	 */
	private String orderDate;
	private String currency;
	private String shippingName;
	private String shippingAddressLine1;
	private String shippingAddressLine2;
	private String shippingCity;
	private String shippingCountry;
	private String shippingPostalCode;
	private String shippingState;
	/**
	 * The merchandise total is a Price, while each line carries an Amount. The total is not
	 * computed from the lines here; it is whatever value is set.
	 */
	private Price orderMerchandiseTotal;
	private PackSlipBillingAddressVO billingAddress;
	private List<PackSlipOrderLineVO> orderLineList;

	public String getOrderId()
	{
		return orderId;
	}

	public void setOrderId(final String orderId)
	{
		this.orderId = orderId;
	}

	public String getShipmentId()
	{
		return shipmentId;
	}

	public void setShipmentId(final String shipmentId)
	{
		this.shipmentId = shipmentId;
	}

	public String getShippingMethod()
	{
		return shippingMethod;
	}

	public void setShippingMethod(final String shippingMethod)
	{
		this.shippingMethod = shippingMethod;
	}

	public String getOrderDate()
	{
		return orderDate;
	}

	public void setOrderDate(final String orderDate)
	{
		this.orderDate = orderDate;
	}

	public void setCurrency(final String currency)
	{
		this.currency = currency;
	}

	public String getShippingName()
	{
		return shippingName;
	}

	public void setShippingName(final String shippingName)
	{
		this.shippingName = shippingName;
	}

	/**
	 * The setter uses the two-d spelling while its getter uses the one-d spelling. Both names
	 * address the same field, so renaming either side changes which property name a reader finds.
	 */
	public void setShippingAddressLine1(final String shippingAddressLine1)
	{
		this.shippingAddressLine1 = shippingAddressLine1;
	}

	/** The pack slip reads the first shipping address line under this spelling. */
	public String getShippingAdressLine1()
	{
		return shippingAddressLine1;
	}

	public void setShippingAddressLine2(final String shippingAddressLine2)
	{
		this.shippingAddressLine2 = shippingAddressLine2;
	}

	/** The pack slip reads the second shipping address line under this spelling. */
	public String getShippingAdressLine2()
	{
		return shippingAddressLine2;
	}

	public String getShippingCity()
	{
		return shippingCity;
	}

	public void setShippingCity(final String shippingCity)
	{
		this.shippingCity = shippingCity;
	}

	public String getShippingCountry()
	{
		return shippingCountry;
	}

	public void setShippingCountry(final String shippingCountry)
	{
		this.shippingCountry = shippingCountry;
	}

	public String getShippingPostalCode()
	{
		return shippingPostalCode;
	}

	public void setShippingPostalCode(final String shippingPostalCode)
	{
		this.shippingPostalCode = shippingPostalCode;
	}

	public String getShippingState()
	{
		return shippingState;
	}

	public void setShippingState(final String shippingState)
	{
		this.shippingState = shippingState;
	}

	public Price getOrderMerchandiseTotal()
	{
		return orderMerchandiseTotal;
	}

	public void setOrderMerchandiseTotal(final Price orderMerchandiseTotal)
	{
		this.orderMerchandiseTotal = orderMerchandiseTotal;
	}

	public PackSlipBillingAddressVO getBillingAddress()
	{
		return billingAddress;
	}

	/**
	 * The billing address object and the line list are both stored by reference without copying,
	 * so later changes the caller makes to them show in this slip.
	 */
	public void setBillingAddress(final PackSlipBillingAddressVO billingAddress)
	{
		this.billingAddress = billingAddress;
	}

	public List<PackSlipOrderLineVO> getOrderLineList()
	{
		return orderLineList;
	}

	public void setOrderLineList(final List<PackSlipOrderLineVO> orderLineList)
	{
		this.orderLineList = orderLineList;
	}
}
