/*
 * Mutable holder for the billing address printed on a pack slip, filled through setters and read
 * through getters. It has no logic, validation or equality of its own, so two instances with the
 * same fields are equal only if they are the same object. Every field stays null until its setter
 * is called.
 */
package com.calvitro.oms.printpackslip;

/**
 * Billing address block of a pack slip.
 */
public class PackSlipBillingAddressVO
{
	private String name;
	private String city;
	private String country;
	private String postalCode;
	private String state;
	/**
	 * The street address is split over two independent fields, and nothing here joins them or
	 * requires the second.
	 */
	private String addressLine1;
	private String addressLine2;

	public String getName()
	{
		return name;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public String getCity()
	{
		return city;
	}

	public void setCity(final String city)
	{
		this.city = city;
	}

	public String getCountry()
	{
		return country;
	}

	public void setCountry(final String country)
	{
		this.country = country;
	}

	public String getPostalCode()
	{
		return postalCode;
	}

	public void setPostalCode(final String postalCode)
	{
		this.postalCode = postalCode;
	}

	public String getState()
	{
		return state;
	}

	public void setState(final String state)
	{
		this.state = state;
	}

	public String getAddressLine1()
	{
		return addressLine1;
	}

	public void setAddressLine1(final String addressLine1)
	{
		this.addressLine1 = addressLine1;
	}

	public String getAddressLine2()
	{
		return addressLine2;
	}

	public void setAddressLine2(final String addressLine2)
	{
		this.addressLine2 = addressLine2;
	}
}
