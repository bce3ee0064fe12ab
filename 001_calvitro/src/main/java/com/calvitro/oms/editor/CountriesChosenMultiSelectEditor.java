/*
 * Lets users pick countries in a chosen multi-select by showing one localized name per ISO country
 * code and converting between codes and those names. Each name comes from a Locale built from the
 * session's preferred-locale language plus the country code. The name is rendered in that same
 * locale. The constructor reads the preferred locale once from the native HTTP session, so the
 * editor must be created during a ZK request where that attribute is set.
 */
package com.calvitro.oms.editor;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.servlet.http.HttpSession;

import org.zkoss.zk.ui.Sessions;
import org.zkoss.zul.ListModel;
import org.zkoss.zul.ListModelList;

/**
 * This editor displays the country names in the preferred locale of the current session
 * and converts between country codes and their display names.
 */
public class CountriesChosenMultiSelectEditor extends AbstractChosenMultiSelectEditor<String> {
  private final Locale currentLocale;

  public CountriesChosenMultiSelectEditor() {
    HttpSession session = (HttpSession)Sessions.getCurrent().getNativeSession();
    currentLocale = (Locale) session.getAttribute("org.zkoss.web.preferred.locale");
  }

  @Override
  public ListModel<String> getListOfDisplayValues() {
    ListModelList<String> listValues = new ListModelList<>();
    // Lists one display name per code returned by Locale.getISOCountries, in that order.
    for (String country : Locale.getISOCountries()) {
      Locale locale = new Locale(currentLocale.getLanguage(), country);
      listValues.add(locale.getDisplayCountry(locale));
    }
    return listValues;
  }

  @Override
  public Set<String> convertDisplayValuesToValues(Set<String> displayValues) {
    Set<String> listValues = new HashSet<>();
    // The reverse lookup scans every ISO code for each display name. A name matching no code is
    // dropped, and a name shared by several codes adds all of them.
    for (Object obj : displayValues) {
      for (String country : Locale.getISOCountries()) {
        Locale locale = new Locale(currentLocale.getLanguage(), country);
        if (locale.getDisplayCountry(locale).equals(obj.toString())) {
          listValues.add(country);
        }
      }
    }
    return listValues;
  }

  @Override
  public Set<String> convertValuesToDisplayValues(Set<String> values) {
    Set<String> listDisplayValues = new HashSet<>();
    for (String countryCode : values) {
      Locale locale = new Locale(currentLocale.getLanguage(), countryCode);
      listDisplayValues.add(locale.getDisplayCountry(locale));
    }
    return listDisplayValues;
  }
}
