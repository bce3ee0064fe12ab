/* Replacement for the OMS client library (not part of this project): a stock location (warehouse or store). */
package com.calvitro.oms.domain.inventory;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import com.calvitro.commons.dto.EntityDto;
import com.calvitro.oms.domain.address.Address;
import com.calvitro.oms.domain.locationrole.LocationRole;


/**
 * A location that holds stock. The ATS threshold ("T" in a formula) is {@link #getAbsoluteThreshold()} units, or
 * {@link #getPercentageThreshold()} percent of the quantity when {@link #getUsePercentageThreshold()} is set.
 */
public class Location implements EntityDto, Serializable
{
	private static final long serialVersionUID = 1L;

	private String locationId;
	private String storeName;
	private String description;
	private String email;
	private Integer priority;
	private Address address;
	private Set<LocationRole> locationRoles = new LinkedHashSet<>();
	private Set<String> baseStores = new LinkedHashSet<>();
	private Set<String> countries = new LinkedHashSet<>();
	private boolean usePercentageThreshold;
	private Integer absoluteThreshold;
	private Double percentageThreshold;

	@Override
	public String getId()
	{
		return locationId;
	}

	public String getLocationId()
	{
		return locationId;
	}

	public void setLocationId(final String locationId)
	{
		this.locationId = locationId;
	}

	public String getStoreName()
	{
		return storeName;
	}

	public void setStoreName(final String storeName)
	{
		this.storeName = storeName;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(final String description)
	{
		this.description = description;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(final String email)
	{
		this.email = email;
	}

	public Integer getPriority()
	{
		return priority;
	}

	public void setPriority(final Integer priority)
	{
		this.priority = priority;
	}

	public Address getAddress()
	{
		return address;
	}

	public void setAddress(final Address address)
	{
		this.address = address;
	}

	public Set<LocationRole> getLocationRoles()
	{
		return locationRoles;
	}

	public void setLocationRoles(final Set<LocationRole> locationRoles)
	{
		this.locationRoles = locationRoles;
	}

	/** Names of the base stores this location serves. */
	public Set<String> getBaseStores()
	{
		return baseStores;
	}

	public void setBaseStores(final Set<String> baseStores)
	{
		this.baseStores = baseStores;
	}

	/** ISO 3166 alpha-2 codes of the countries this location ships to. */
	public Set<String> getCountries()
	{
		return countries;
	}

	public void setCountries(final Set<String> countries)
	{
		this.countries = countries;
	}

	public boolean getUsePercentageThreshold()
	{
		return usePercentageThreshold;
	}

	public void setUsePercentageThreshold(final boolean usePercentageThreshold)
	{
		this.usePercentageThreshold = usePercentageThreshold;
	}

	public Integer getAbsoluteThreshold()
	{
		return absoluteThreshold;
	}

	public void setAbsoluteThreshold(final Integer absoluteThreshold)
	{
		this.absoluteThreshold = absoluteThreshold;
	}

	public Double getPercentageThreshold()
	{
		return percentageThreshold;
	}

	public void setPercentageThreshold(final Double percentageThreshold)
	{
		this.percentageThreshold = percentageThreshold;
	}

	@Override
	public boolean equals(final Object obj)
	{
		return obj instanceof Location && Objects.equals(locationId, ((Location) obj).locationId);
	}

	@Override
	public int hashCode()
	{
		return Objects.hashCode(locationId);
	}

	@Override
	public String toString()
	{
		return "Location[" + locationId + "]";
	}
}
