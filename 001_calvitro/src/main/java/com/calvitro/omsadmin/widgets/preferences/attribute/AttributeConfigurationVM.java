package com.calvitro.omsadmin.widgets.preferences.attribute;

import com.calvitro.cockpitng.core.config.CockpitConfigurationException;
import com.calvitro.cockpitng.core.config.ConfigContext;
import com.calvitro.cockpitng.core.config.impl.DefaultConfigContext;
import com.calvitro.cockpitng.i18n.CockpitLocaleService;
import com.calvitro.oms.domain.exception.HybrisSystemException;
import com.calvitro.oms.domain.preference.TenantPreference;
import com.calvitro.oms.ui.api.preference.LocalizedString;
import com.calvitro.oms.ui.api.preference.UiPreferenceFacade;
import com.calvitro.omsadmin.config.preferences.jaxb.Preference;
import com.calvitro.omsadmin.config.preferences.jaxb.Preferences;
import com.calvitro.omsadmin.widgets.AbstractOmsAdminVM;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.Init;
import org.zkoss.bind.annotation.NotifyChange;
import org.zkoss.zk.ui.select.annotation.WireVariable;
import org.zkoss.zul.Messagebox;

public class AttributeConfigurationVM extends AbstractOmsAdminVM
{

	public static final String MANDATORY_FIELD_MISSING = "messages.error.missingfield";
	public static final String ACTION_SUCCESS_ICON = "z-msgbox z-msgbox-success";
	public static final String ACTION_SUCCESS_MESSAGE_DESCRIPTIONS = "messages.success.descriptions";
	public static final String ACTION_SUCCESS_MESSAGE_ENABLED = "messages.success.enabledstatus";
	public static final String ACTION_SUCCESS_MESSAGE = "messages.success.updated";
	private Preferences preferences;
	private List<Locale> listOfLocales;
	private Map<String, Map<Locale, String>> mapOfTenantAttributes;
	private Map<String, String> mapOfLocalizedHeaders;
	private Map<String, TenantPreference> mapOfTenantPreferences;
	private Set<String> checkedIndexes;
	private Set<String> changedDescriptions;
	private Map<Locale, String> mapOfLocalizedLanguageHeaders;
	private boolean saveDisabled = true;
	private boolean revertDisabled = true;
	private String errorMessage = StringUtils.EMPTY;
	private List<TenantPreference> listOfTenantPreferences;
	private TenantPreference selectedTenantPreference;

	@WireVariable
	private CockpitLocaleService cockpitLocaleService;

	@WireVariable("omsUiPreferenceRestClient")
	private transient UiPreferenceFacade preferenceInternalFacade;

	@Init
	public void init()
	{
		refresh();
	}

	/**
	 * Rebuilds all widget state from scratch. It clears pending edits and re-enables nothing, so
	 * both buttons start disabled until an edit command runs.
	 */
	@NotifyChange("*")
	protected void refresh()
	{
		// Locales are loaded first because both the language headers and the per-preference
		// description maps iterate over them.
		listOfLocales = cockpitLocaleService.getAllLocales();
		buildLocalizedLanguageHeaders();
		checkedIndexes = new HashSet<>();
		changedDescriptions = new HashSet<>();
		mapOfTenantAttributes = new HashMap<>();
		mapOfLocalizedHeaders = new HashMap<>();
		mapOfTenantPreferences = new HashMap<>();
		saveDisabled = true;
		revertDisabled = true;
		errorMessage = StringUtils.EMPTY;

		// The builders below read the preferences field, so they run only after the configuration
		// loaded. A HybrisSystemException in one step skips the remaining steps and leaves the
		// maps partly filled.
		if (loadCockpitConfig())
		{
			try
			{
				buildMapOfLocalizedHeaders();
				buildMapOfAttributes();
				loadAllTenantPreferences();
			}
			catch (final HybrisSystemException hybrisSystemException)
			{
				errorMessage = getExceptionLocalizationUtil().getLocalizedMessage(hybrisSystemException);
			}
		}
	}

	/**
	 * On failure this returns false, records the message, and leaves the preferences field holding
	 * its previous value.
	 */
	protected boolean loadCockpitConfig()
	{
		final ConfigContext context = new DefaultConfigContext("attribute-configuration");
		try
		{
			preferences = getWidgetInstanceManager().loadConfiguration(context, Preferences.class);
			getWidgetInstanceManager().storeConfiguration(context, preferences);
			return true;
		}
		catch (final CockpitConfigurationException cockpitException)
		{
			errorMessage = cockpitException.getMessage();
		}
		return false;
	}

	/**
	 * When the new preference is added it is checked if it is not already in list of preferences and if yes then the new
	 * preference is added into the list of preferences
	 */
	@Command
	@NotifyChange("*")
	public void changeConfig()
	{
		try
		{
			final ConfigContext context = new DefaultConfigContext("attribute-configuration");
			preferences = getWidgetInstanceManager().loadConfiguration(context, Preferences.class);
			final Preference newPreference = new Preference();
			// Requires selectedTenantPreference to be set. loadAllTenantPreferences makes it the
			// first OMS preference.
			newPreference.setId(selectedTenantPreference.getId());
			newPreference.setEnabled(selectedTenantPreference.getEnabled());
			// Ids are matched ignoring case, so "Foo" counts as already present when "foo" is
			// configured.
			boolean preferenceExists = false;
			for (final Preference preference : preferences.getPreference())
			{
				if (preference.getId().equalsIgnoreCase(selectedTenantPreference.getId()))
				{
					preferenceExists = true;
				}
			}
			// When the id already exists, nothing is stored and no refresh happens, so the view
			// and errorMessage stay as they were.
			if (!preferenceExists)
			{
				preferences.getPreference().add(newPreference);
				getWidgetInstanceManager().storeConfiguration(context, preferences);
				refresh();
			}
		}
		catch (final CockpitConfigurationException cockpitException)
		{
			errorMessage = cockpitException.getMessage();
		}
	}

	/**
	 * When the remove command is initiated the 'preferenceId' of preference is get which need to be to be removed. The
	 * list of getPreferences().getPreference() is iterated to find out the preference to be removed then the preference
	 * is removed from the list of preferences.
	 * 
	 * @param preferenceId
	 */
	@Command
	@NotifyChange("*")
	public void removeConfig(@BindingParam("preferenceId")
	final String preferenceId)
	{
		try
		{
			final ConfigContext context = new DefaultConfigContext("attribute-configuration");
			preferences = getWidgetInstanceManager().loadConfiguration(context, Preferences.class);
			// This placeholder is what gets passed to remove when no id matches.
			Preference preferenceToRemove = new Preference();
			for (final Preference preference : this.getPreferences().getPreference())
			{
				if (preference.getId().equalsIgnoreCase(preferenceId))
				{
					preferenceToRemove = preference;
					break;
				}
			}
			// The configuration is stored and the view refreshed even when no id matched.
			preferences.getPreference().remove(preferenceToRemove);
			getWidgetInstanceManager().storeConfiguration(context, preferences);
			refresh();
		}
		catch (final CockpitConfigurationException cockpitException)
		{
			errorMessage = cockpitException.getMessage();
		}
	}

	/**
	 * Loads the list of all the TenantPreferences from OMS. The first preference is chosen as the selected one
	 */
	private void loadAllTenantPreferences()
	{
		listOfTenantPreferences = getPreferenceFacade().findAllTenantPreferences();
		// The facade must return at least one preference. On an empty list get(0) throws
		// IndexOutOfBoundsException, which refresh does not catch.
		selectedTenantPreference = listOfTenantPreferences.get(0);
	}

	/**
	 * Iterates on list of preferences in the widget configuration. For each preference id mapOfTenantPreferences and
	 * mapOfTenantAttributes are populated
	 */
	@NotifyChange("*")
	private void buildMapOfAttributes()
	{
		for (final Preference preference : preferences.getPreference())
		{
			final String preferenceId = preference.getId();
			// Each id has its own try, so one failing lookup only records its message and the loop
			// continues. A later failure overwrites an earlier message.
			try
			{
				final TenantPreference tenantPreference = getPreferenceFacade().getTenantPreferenceByKey(preferenceId);
				// Copies the OMS enabled flag onto the configuration entry, so the configuration
				// stored by update() carries the OMS value.
				preference.setEnabled(tenantPreference.getEnabled());
				mapOfTenantPreferences.put(preferenceId, tenantPreference);

				final LocalizedString localizedStringVO = preferenceInternalFacade
						.getLocalizedTenantPreferenceDescription(preferenceId);

				// With no localized description, the id gets no entry in mapOfTenantAttributes.
				if (localizedStringVO != null)
				{
					Map<Locale, String> mapOfLocalizedDescriptions = localizedStringVO.getLocaleStringMap();

					// Pads every configured locale that has no text with an empty string, so each
					// locale has an entry to edit. This writes into the map returned by the
					// facade.
					for (final Locale locale : listOfLocales)
					{
						if (!mapOfLocalizedDescriptions.keySet().contains(locale))
						{
							mapOfLocalizedDescriptions.put(locale, StringUtils.EMPTY);
						}
					}
					mapOfLocalizedDescriptions = sortMapByLocale(mapOfLocalizedDescriptions);
					mapOfTenantAttributes.put(preferenceId, mapOfLocalizedDescriptions);
				}
			}
			catch (final HybrisSystemException hybrisSystemException)
			{
				errorMessage = getExceptionLocalizationUtil().getLocalizedMessage(hybrisSystemException);
			}
		}
	}

	/**
	 * Returns a copy ordered with Locale.ENGLISH first, then by language code. For example, keys
	 * fr, en, de come out as en, de, fr.
	 */
	private Map<Locale, String> sortMapByLocale(final Map<Locale, String> mapOfLocalizedDescriptions)
	{
		final TreeMap<Locale, String> treeMap = new TreeMap<>(new Comparator<Locale>()
		{
			@Override
			public int compare(final Locale locale1, final Locale locale2)
			{
				if (locale1.equals(locale2))
				{
					return 0;
				}
				else
				{
					if (locale1.equals(Locale.ENGLISH))
					{
						return -1;
					}
					else if (locale2.equals(Locale.ENGLISH))
					{
						return 1;
					}
					else
					{
						// The whole locale is compared, language first, so two locales with the same
						// language but different countries both stay in the TreeMap.
						return locale1.toString().compareTo(locale2.toString());
					}
				}
			}
		});
		treeMap.putAll(mapOfLocalizedDescriptions);
		return treeMap;
	}

	/**
	 * Creates the mapOfLocalizedLanguageHeaders for easy access
	 */
	private void buildLocalizedLanguageHeaders()
	{
		mapOfLocalizedLanguageHeaders = new HashMap<Locale, String>();

		for (final Locale locale : listOfLocales)
		{
			// The label key is the bare language code, such as "de". The code itself is shown when
			// no label exists.
			final String header = getWidgetInstanceManager().getLabel(locale.getLanguage());
			mapOfLocalizedLanguageHeaders.put(locale, StringUtils.isNotBlank(header) ? header : locale.getLanguage());
		}
		mapOfLocalizedLanguageHeaders = sortMapByLocale(mapOfLocalizedLanguageHeaders);
	}

	/**
	 * Every time TenantPreference enabled check box is selected it's id is added to the checkedIndexes set. When user
	 * clicks on save the preferences are updated with check Indexes
	 * 
	 * @param preferenceId
	 * @param checked
	 */
	@Command
	@NotifyChange(
	{ "revertDisabled", "saveDisabled" })
	public void updateCheckedIndexes(@BindingParam("index")
	final String preferenceId, @BindingParam("checked")
	final boolean checked)
	{
		// The id must already be in mapOfTenantPreferences. The new flag is held locally and is
		// only sent to OMS by update().
		mapOfTenantPreferences.get(preferenceId).setEnabled(checked);
		// A set, so toggling the same box several times sends a single call carrying the latest
		// state.
		checkedIndexes.add(preferenceId);
		revertDisabled = false;
		saveDisabled = false;
	}

	/**
	 * Every time any of the descriptions of TenantPreferences is changed, it's id is added to the changedDescriptions
	 * set. When user clicks on save the changed descriptions are stored in OMS
	 * 
	 * @param preferenceId
	 */
	@Command
	@NotifyChange(
	{ "revertDisabled", "saveDisabled" })
	public void updateChangedDescriptions(@BindingParam("index")
	final String preferenceId)
	{
		// Only the id is recorded. update() reads the edited text from mapOfTenantAttributes at
		// save time.
		changedDescriptions.add(preferenceId);
		revertDisabled = false;
		saveDisabled = false;
	}

	/**
	 * When Revert Changes is initiated. Wiped out everything and refresh entire thing.
	 */
	@Command
	@NotifyChange("*")
	public void revertChanges()
	{
		refresh();
	}

	/**
	 * Updates all TenantPreferences whose enabled check boxes were changed. Stores all the description changes in OMS.
	 * If any one or more of the updates fail shows Error Message.
	 */
	@Command
	@NotifyChange("*")
	public void update()
	{
		// This local shadows the field. refresh() clears the field, so buildUserNotification
		// assigns it afterwards.
		String errorMessage = StringUtils.EMPTY;

		final List<String> updatedTenants = new LinkedList<String>();
		final List<String> updatedDescriptions = new LinkedList<String>();

		for (final String preferenceId : changedDescriptions)
		{
			// An English description is mandatory for a save to count as successful.
			if (StringUtils.isNotBlank(mapOfTenantAttributes.get(preferenceId).get(Locale.ENGLISH)))
			{
				final LocalizedString localizedStringVO = new LocalizedString();
				localizedStringVO.setLocaleStringMap(mapOfTenantAttributes.get(preferenceId));
				try
				{
					preferenceInternalFacade.updateLocalizedTenantPreferenceDescription(preferenceId, localizedStringVO);
					updatedDescriptions.add(preferenceId);
				}
				catch (final HybrisSystemException hybrisException)
				{
					errorMessage = getExceptionLocalizationUtil().getLocalizedMessage(hybrisException);
				}
			}
			else
			{
				// A blank English text is replaced with the "default.<id>" label and still sent to
				// OMS. The id is reported as a missing field, not as updated.
				mapOfTenantAttributes.get(preferenceId).put(Locale.ENGLISH,
						getWidgetInstanceManager().getLabel("default." + preferenceId));
				final LocalizedString localizedStringVO = new LocalizedString();
				localizedStringVO.setLocaleStringMap(mapOfTenantAttributes.get(preferenceId));
				try
				{
					preferenceInternalFacade.updateLocalizedTenantPreferenceDescription(preferenceId, localizedStringVO);
					errorMessage = getWidgetInstanceManager().getLabel(MANDATORY_FIELD_MISSING);
				}
				catch (final HybrisSystemException hybrisException)
				{
					errorMessage = getExceptionLocalizationUtil().getLocalizedMessage(hybrisException);
				}
			}
		}

		// Descriptions are sent before enabled flags. Every failure overwrites errorMessage, so
		// only the last one is kept.
		for (final String preferenceId : checkedIndexes)
		{
			try
			{
				getPreferenceFacade().enableTenantPreference(preferenceId, mapOfTenantPreferences.get(preferenceId).getEnabled());
				updatedTenants.add(preferenceId);
			}
			catch (final HybrisSystemException hybrisException)
			{
				errorMessage = getExceptionLocalizationUtil().getLocalizedMessage(hybrisException);
			}
		}

		// A failure to store the widget configuration is not reported. The OMS updates above have
		// already been made.
		try
		{
			final ConfigContext context = new DefaultConfigContext("attribute-configuration");
			getWidgetInstanceManager().storeConfiguration(context, preferences);
		}
		catch (final CockpitConfigurationException cockpitException)
		{
			// ignored
		}

		// Refresh must come before the notification, otherwise it would wipe the error message set
		// there.
		refresh();
		buildUserNotification(updatedTenants, updatedDescriptions, errorMessage);
	}

	private void buildUserNotification(final List<String> updatedTenants, final List<String> updatedDescriptions,
			final String errorMessage)
	{
		final StringBuilder successMessage = new StringBuilder();

		if (!updatedDescriptions.isEmpty())
		{
			buildSuccessMessage(updatedDescriptions, successMessage, ACTION_SUCCESS_MESSAGE_DESCRIPTIONS);
		}
		if (!updatedTenants.isEmpty())
		{
			buildSuccessMessage(updatedTenants, successMessage, ACTION_SUCCESS_MESSAGE_ENABLED);
		}
		// The popup shows only the generic success label. The assembled list of ids is not
		// displayed.
		if (!successMessage.toString().isEmpty())
		{
			showPopup(getWidgetInstanceManager().getLabel(ACTION_SUCCESS_MESSAGE), "SUCCESS", Messagebox.OK,
					ACTION_SUCCESS_ICON);
		}
		// Any error shows its text: the missing-field label or the OMS error.
		if (!errorMessage.isEmpty())
		{
			showPopup(errorMessage, "ERROR", Messagebox.OK,
					Messagebox.ERROR);
		}
		this.errorMessage = errorMessage;
	}

	/**
	 * Appends the label for the given key and the comma separated list of updated preference ids to the success message
	 * 
	 * @param tenantPreferenceIdList
	 * @param successMessage
	 * @param labelKey
	 */
	private void buildSuccessMessage(final List<String> tenantPreferenceIdList, final StringBuilder successMessage,
			final String labelKey)
	{
		if (!tenantPreferenceIdList.isEmpty())
		{
			successMessage.append("\n\n");
			successMessage.append(getWidgetInstanceManager().getLabel(labelKey)).append(' ');
			// Joins ids with commas and no trailing separator. For example, [a, b] gives
			// "\n\n<label> a, b".
			for (int index = 0; index < tenantPreferenceIdList.size(); index++)
			{
				successMessage.append(tenantPreferenceIdList.get(index));
				if (index < tenantPreferenceIdList.size() - 1)
				{
					successMessage.append(", ");
				}
			}
		}
	}

	/**
	 * Pops up the messagebox window to show success or error messages after storing the preferences into OMS DB
	 * 
	 * @param message
	 */
	protected void showPopup(final String message, final String title, final int button, final String iconCSS)
	{
		Messagebox.show(message, title, button, iconCSS);
	}

	/**
	 * Creates the map of localized headers that finds the translation of all TenantPreferences and stores in
	 * mapOfLocalizedHeaders.
	 */
	private void buildMapOfLocalizedHeaders()
	{
		String header;
		for (final Preference preference : preferences.getPreference())
		{
			header = getWidgetInstanceManager().getLabel(preference.getId());
			mapOfLocalizedHeaders.put(preference.getId(), StringUtils.isNotBlank(header) ? header : preference.getId());
		}
	}

	public Map<Locale, String> getMapOfLocalizedLanguageHeaders()
	{
		return mapOfLocalizedLanguageHeaders;
	}

	public boolean isRevertDisabled()
	{
		return revertDisabled;
	}

	public boolean isSaveDisabled()
	{
		return saveDisabled;
	}

	public Map<String, Map<Locale, String>> getMapOfTenantAttributes()
	{
		return mapOfTenantAttributes;
	}

	public void setMapOfTenantAttributes(final Map<String, Map<Locale, String>> mapOfTenantAttributes)
	{
		this.mapOfTenantAttributes = mapOfTenantAttributes;
	}

	public Preferences getPreferences()
	{
		return preferences;
	}

	public Map<String, String> getMapOfLocalizedHeaders()
	{
		return mapOfLocalizedHeaders;
	}

	public Set<String> getCheckedIndexes()
	{
		return checkedIndexes;
	}

	public Set<String> getChangedDescriptions()
	{
		return changedDescriptions;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}

	public List<TenantPreference> getListOfTenantPreferences()
	{
		return listOfTenantPreferences;
	}

	public void setListOfTenantPreferences(final List<TenantPreference> listOfTenantPreferences)
	{
		this.listOfTenantPreferences = listOfTenantPreferences;
	}

	public TenantPreference getSelectedTenantPreference()
	{
		return selectedTenantPreference;
	}

	public void setSelectedTenantPreference(final TenantPreference selectedTenantPreference)
	{
		this.selectedTenantPreference = selectedTenantPreference;
	}
}
