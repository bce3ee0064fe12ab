/* Stand-in for the widget framework (not part of this project): the UI locales: the current one is ZK's, all of them are set from Spring. */
package com.calvitro.cockpitng.i18n.impl;

import com.calvitro.cockpitng.i18n.CockpitLocaleService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.zkoss.util.Locales;

public class DefaultCockpitLocaleService implements CockpitLocaleService
{
	private List<Locale> allLocales = new ArrayList<>();

	@Override
	public Locale getCurrentLocale()
	{
		return Locales.getCurrent();
	}

	@Override
	public List<Locale> getAllLocales()
	{
		return new ArrayList<>(allLocales);
	}

	public void setAllLocales(final List<Locale> allLocales)
	{
		this.allLocales = allLocales;
	}
}
