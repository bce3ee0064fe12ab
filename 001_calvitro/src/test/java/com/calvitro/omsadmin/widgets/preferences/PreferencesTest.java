/*
 * Drives the tenant preferences and attribute configuration widgets against the OMS preference
 * clients of the shared test context. Each test changes shared state before the run or through the
 * widget: a stored value, a store entry, a description, an enabled flag or the locale list. It
 * undoes that change in finally, so later tests see the original data. The view models are edited
 * through their maps and change markers, and update() then writes the marked keys and reports
 * refusals in getErrorMessage, which stays empty on success.
 */
package com.calvitro.omsadmin.widgets.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.i18n.impl.DefaultCockpitLocaleService;
import com.calvitro.oms.api.preference.PreferenceFacade;
import com.calvitro.oms.domain.preference.TenantPreference;
import com.calvitro.oms.stub.OmsStore;
import com.calvitro.oms.ui.api.preference.UiPreferenceFacade;
import com.calvitro.omsadmin.widgets.preferences.attribute.AttributeConfigurationVM;
import com.calvitro.omsadmin.widgets.preferences.tenant.TenantPreferencesVM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * The tenant preferences and the attribute configuration over their widget configurations ("tenant-preferences",
 * "attribute-configuration") and the OMS preferences.
 */
public class PreferencesTest
{
	private static final String HOLD_DAYS = "workflow.pickup.hold.days";
	private static final String ATTRIBUTE1 = "attribute.attribute1";
	private static final String ATTRIBUTE2 = "attribute.attribute2";

	@Test
	public void saveTenantPreferenceRefusingBlankValue() throws Exception
	{
		// Keeps the whole stored preference, so finally can write it back unchanged whatever the
		// widget saved.
		final TenantPreference before = preferences().getTenantPreferenceByKey(HOLD_DAYS);
		try
		{
			ZkTestSupport.run(page -> {
				final TenantPreferencesVM vm = ZkTestSupport.buildWidget("omsTenantPreferences").getController();
				// The widget must list the hold-days preference before its map entry can be
				// edited.
				assertTrue(vm.getPreferences().getPreference().stream().anyMatch(p -> HOLD_DAYS.equals(p.getId())));
				vm.getTenantPreferenceMap().get(HOLD_DAYS).setValue("12");
				// Marks the key as changed; update() then writes the new value, as the assertion
				// on 12 shows.
				vm.updateChangedIndex(HOLD_DAYS);
				vm.showConfirm(true);
				vm.update();
				assertEquals("12", preferences().getTenantPreferenceByKey(HOLD_DAYS).getValue());
				assertEquals("", vm.getErrorMessage());

				// A single blank is refused. The error message starts with the key, and the stored
				// value stays 12.
				vm.getTenantPreferenceMap().get(HOLD_DAYS).setValue(" ");
				vm.updateChangedIndex(HOLD_DAYS);
				vm.showConfirm(true);
				vm.update();
				assertTrue(vm.getErrorMessage().startsWith(HOLD_DAYS));
				assertEquals("12", preferences().getTenantPreferenceByKey(HOLD_DAYS).getValue());
			});
		}
		finally
		{
			preferences().updateTenantPreference(before);
		}
	}

	@Test
	public void filterByValueAndDescriptionSkipsAConfiguredPreferenceNotStored() throws Exception
	{
		final OmsStore store = ZkTestSupport.getApplicationContext().getBean(OmsStore.class);
		// Takes sourcing.split.orderline out of the stub store while the widget configuration
		// still names it; finally puts the same entity back.
		final TenantPreference removed = store.remove(TenantPreference.class, "sourcing.split.orderline");
		try
		{
			ZkTestSupport.run(page -> {
				final TenantPreferencesVM vm = ZkTestSupport.buildWidget("omsTenantPreferences").getController();
				// Columns 2 and 3 are the value and description columns in the test name. In each,
				// "split" leaves only sourcing.split.order, because the other split preference is
				// no longer stored.
				for (final int column : new int[] { 2, 3 })
				{
					vm.changeFilter("split", column);
					assertEquals(Arrays.asList("sourcing.split.order"),
							vm.getPreferences().getPreference().stream().map(p -> p.getId()).collect(Collectors.toList()));
				}
			});
		}
		finally
		{
			store.putEntity(removed);
		}
	}

	@Test
	public void changeDescriptionAndEnabledFlag() throws Exception
	{
		final UiPreferenceFacade descriptions = ZkTestSupport.getApplicationContext().getBean("omsUiPreferenceRestClient",
				UiPreferenceFacade.class);
		// The description from before the run, written back in finally as its English text.
		final String description = preferences().getTenantPreferenceByKey(ATTRIBUTE1).getDescription();
		try
		{
			ZkTestSupport.run(page -> {
				final AttributeConfigurationVM vm = ZkTestSupport.buildWidget("omsAttributeConfiguration").getController();
				vm.getMapOfTenantAttributes().get(ATTRIBUTE1).put(Locale.ENGLISH, "Gift note");
				vm.updateChangedDescriptions(ATTRIBUTE1);
				// Unchecking attribute2 makes update() store it as disabled, as the assertion
				// below checks.
				vm.updateCheckedIndexes(ATTRIBUTE2, false);
				vm.update();
				assertEquals("Gift note",
						descriptions.getLocalizedTenantPreferenceDescription(ATTRIBUTE1).getLocaleStringMap().get(Locale.ENGLISH));
				assertFalse(preferences().getTenantPreferenceByKey(ATTRIBUTE2).getEnabled());
				assertEquals("", vm.getErrorMessage());
			});
		}
		finally
		{
			// Re-enables attribute2 and restores the description under English only.
			preferences().enableTenantPreference(ATTRIBUTE2, true);
			final com.calvitro.oms.ui.api.preference.LocalizedString english = new com.calvitro.oms.ui.api.preference.LocalizedString();
			english.getLocaleStringMap().put(Locale.ENGLISH, description);
			descriptions.updateLocalizedTenantPreferenceDescription(ATTRIBUTE1, english);
		}
	}

	@Test
	public void keepsTwoLocalesOfOneLanguage() throws Exception
	{
		final DefaultCockpitLocaleService locales = ZkTestSupport.getApplicationContext().getBean("cockpitLocaleService",
				DefaultCockpitLocaleService.class);
		final List<Locale> before = locales.getAllLocales();
		// Three locales, two of them French; the widget must keep both French ones rather than one
		// per language.
		locales.setAllLocales(Arrays.asList(Locale.FRANCE, Locale.ENGLISH, Locale.CANADA_FRENCH));
		try
		{
			ZkTestSupport.run(page -> {
				final AttributeConfigurationVM vm = ZkTestSupport.buildWidget("omsAttributeConfiguration").getController();
				// Expected order: English first, then Canadian French before French, both for the
				// headers and for each attribute's map.
				final List<Locale> sorted = Arrays.asList(Locale.ENGLISH, Locale.CANADA_FRENCH, Locale.FRANCE);
				assertEquals(sorted, new ArrayList<>(vm.getMapOfLocalizedLanguageHeaders().keySet()));
				assertEquals(sorted, new ArrayList<>(vm.getMapOfTenantAttributes().get(ATTRIBUTE1).keySet()));
			});
		}
		finally
		{
			locales.setAllLocales(before);
		}
	}

	/**
	 * Looks the tenant preference client up again on each call, from the shared test application
	 * context.
	 */
	private static PreferenceFacade preferences()
	{
		return ZkTestSupport.getApplicationContext().getBean("omsTenantRestClient", PreferenceFacade.class);
	}
}
