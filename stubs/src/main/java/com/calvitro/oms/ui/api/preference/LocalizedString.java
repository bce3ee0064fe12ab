/* Replacement for the OMS client library (not part of this project): a text in several locales. */
package com.calvitro.oms.ui.api.preference;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;


public class LocalizedString implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Map<Locale, String> localeStringMap = new LinkedHashMap<>();

	/** A mutable map; callers add locales to it. */
	public Map<Locale, String> getLocaleStringMap()
	{
		return localeStringMap;
	}

	public void setLocaleStringMap(final Map<Locale, String> localeStringMap)
	{
		this.localeStringMap = localeStringMap;
	}

	@Override
	public String toString()
	{
		return String.valueOf(localeStringMap);
	}
}
