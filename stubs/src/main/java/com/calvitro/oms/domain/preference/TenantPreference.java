/* Replacement for the OMS client library (not part of this project): one setting of the tenant. */
package com.calvitro.oms.domain.preference;

import java.io.Serializable;

import com.calvitro.commons.dto.EntityDto;


/**
 * A tenant setting: its key ({@link #getProperty()}, also its id), a String value, a type grouping settings (e.g.
 * "preftype_attribute"), an English description and an enabled flag.
 */
public class TenantPreference implements EntityDto, Serializable
{
	private static final long serialVersionUID = 1L;

	private String property;
	private String value;
	private String type;
	private String description;
	private boolean enabled = true;

	/** The same key as {@link #getProperty()}. */
	@Override
	public String getId()
	{
		return property;
	}

	public String getProperty()
	{
		return property;
	}

	public void setProperty(final String property)
	{
		this.property = property;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(final String value)
	{
		this.value = value;
	}

	public String getType()
	{
		return type;
	}

	public void setType(final String type)
	{
		this.type = type;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(final String description)
	{
		this.description = description;
	}

	public boolean getEnabled()
	{
		return enabled;
	}

	public void setEnabled(final boolean enabled)
	{
		this.enabled = enabled;
	}

	@Override
	public String toString()
	{
		return property + "=" + value;
	}
}
