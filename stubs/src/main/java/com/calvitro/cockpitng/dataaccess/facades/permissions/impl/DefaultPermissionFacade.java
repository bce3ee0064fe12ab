/* Stand-in for the widget framework (not part of this project): permissions from plain settings: every type and property may be read unless denied here. */
package com.calvitro.cockpitng.dataaccess.facades.permissions.impl;

import com.calvitro.cockpitng.dataaccess.facades.permissions.PermissionFacade;

import java.util.HashSet;
import java.util.Set;

public class DefaultPermissionFacade implements PermissionFacade
{
	private Set<String> deniedTypes = new HashSet<>();
	private Set<String> deniedProperties = new HashSet<>();

	@Override
	public boolean canReadType(final String typeCode)
	{
		return !deniedTypes.contains(typeCode);
	}

	/**
	 * The type code of an instance is the simple name of its class.
	 */
	@Override
	public boolean canReadInstance(final Object instance)
	{
		return instance != null && canReadType(instance.getClass().getSimpleName());
	}

	@Override
	public boolean canReadProperty(final String typeCode, final String property)
	{
		return canReadType(typeCode) && !deniedProperties.contains(typeCode + "." + property);
	}

	public Set<String> getDeniedTypes()
	{
		return deniedTypes;
	}

	/**
	 * Type codes that may not be read.
	 */
	public void setDeniedTypes(final Set<String> deniedTypes)
	{
		this.deniedTypes = deniedTypes;
	}

	public Set<String> getDeniedProperties()
	{
		return deniedProperties;
	}

	/**
	 * Properties that may not be read, written {@code TypeCode.property}.
	 */
	public void setDeniedProperties(final Set<String> deniedProperties)
	{
		this.deniedProperties = deniedProperties;
	}
}
