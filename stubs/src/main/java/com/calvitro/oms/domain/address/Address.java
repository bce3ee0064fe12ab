/* Replacement for the OMS client library (not part of this project): a postal address. */
package com.calvitro.oms.domain.address;

import java.io.Serializable;

public class Address implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String name;
	private String addressLine1;
	private String addressLine2;
	private String cityName;
	private String countrySubentity;
	private String postalZone;
	private String countryName;
	private String countryIso3166Alpha2Code;
	private Double latitudeValue;
	private Double longitudeValue;

	public String getName()
	{
		return name;
	}

	public void setName(final String name)
	{
		this.name = name;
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

	public String getCityName()
	{
		return cityName;
	}

	public void setCityName(final String cityName)
	{
		this.cityName = cityName;
	}

	public String getCountrySubentity()
	{
		return countrySubentity;
	}

	public void setCountrySubentity(final String countrySubentity)
	{
		this.countrySubentity = countrySubentity;
	}

	public String getPostalZone()
	{
		return postalZone;
	}

	public void setPostalZone(final String postalZone)
	{
		this.postalZone = postalZone;
	}

	public String getCountryName()
	{
		return countryName;
	}

	public void setCountryName(final String countryName)
	{
		this.countryName = countryName;
	}

	public String getCountryIso3166Alpha2Code()
	{
		return countryIso3166Alpha2Code;
	}

	public void setCountryIso3166Alpha2Code(final String countryIso3166Alpha2Code)
	{
		this.countryIso3166Alpha2Code = countryIso3166Alpha2Code;
	}

	public Double getLatitudeValue()
	{
		return latitudeValue;
	}

	public void setLatitudeValue(final Double latitudeValue)
	{
		this.latitudeValue = latitudeValue;
	}

	public Double getLongitudeValue()
	{
		return longitudeValue;
	}

	public void setLongitudeValue(final Double longitudeValue)
	{
		this.longitudeValue = longitudeValue;
	}

}
