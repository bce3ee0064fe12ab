/* Stand-in for the widget framework (not part of this project): the UI locales. */
package com.calvitro.cockpitng.i18n;

import java.util.List;
import java.util.Locale;

public interface CockpitLocaleService
{
	Locale getCurrentLocale();

	List<Locale> getAllLocales();
}
