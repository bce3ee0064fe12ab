/*
 * Backs a ZK-bound widget for editing tenant preferences. It loads preference definitions from the
 * widget configuration and the stored values from the preference facade. `init` and `refresh` load
 * both into shared fields, and `updateChangedIndex` queues each edited entry. `showConfirm` then
 * sets a save-or-revert flag, and `update` acts on that flag: it persists the queued entries or
 * reloads everything. `changeFilter` narrows the bound list by a case-insensitive substring match
 * on the id, the stored value or the stored description, while `preferenceList` keeps the
 * unfiltered list for restoring.
 */
package com.calvitro.omsadmin.widgets.preferences.tenant;

import com.calvitro.cockpitng.core.config.CockpitConfigurationException;
import com.calvitro.cockpitng.core.config.ConfigContext;
import com.calvitro.cockpitng.core.config.impl.DefaultConfigContext;
import com.calvitro.cockpitng.i18n.CockpitLocaleService;
import com.calvitro.oms.domain.exception.HybrisSystemException;
import com.calvitro.oms.domain.preference.TenantPreference;
import com.calvitro.omsadmin.config.preferences.jaxb.Preference;
import com.calvitro.omsadmin.config.preferences.jaxb.Preferences;
import com.calvitro.omsadmin.widgets.AbstractOmsAdminVM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.Init;
import org.zkoss.bind.annotation.NotifyChange;
import org.zkoss.zk.ui.select.annotation.WireVariable;

/**
 * Tenant Preferences ViewModel. Responsible for viewing, updating/saving and reverting changes to the tenant
 * preferences.
 */
public class TenantPreferencesVM extends AbstractOmsAdminVM
{
	/**
	 * Values expected in `columnNumber`: 1 matches the configured id, 2 the stored value, 3 the
	 * stored description.
	 */
	public static final int COLUMN1 = 1;
	public static final int COLUMN2 = 2;
	public static final int COLUMN3 = 3;

	public static final String CONFIRM_SAVE_MESSAGE = "message.confirm.save";
	public static final String CONFIRM_REVERT_MESSAGE = "message.confirm.revert";
	private static final String TENANT_PREFERENCE_UPDATE_MESSAGE = "message.update.success";
	private static final String TENANT_PREFERENCE_UPDATE_INVALID = "message.update.invalid";

	/**
	 * Bound to the view; filtering replaces its preference list, so the full list must be kept
	 * separately in `preferenceList`.
	 */
	private Preferences preferences;
	private List<Preference> preferenceList;
	/**
	 * Edited stored preferences awaiting save; being a set, marking the same map entry twice
	 * queues it once.
	 */
	private Set<TenantPreference> updatedPreferences;
	/**
	 * Stored preferences keyed by property; filters and `updateChangedIndex` look entries up here
	 * by configured id.
	 */
	private Map<String, TenantPreference> tenantPreferenceMap;

	private String successMessage = "";
	private String errorMessage = "";

	private boolean saveDisabled = true;
	private boolean revertDisabled = true;

	private String confirmMessage = null;
	private String confirmButtonLabel = "Save";
	/**
	 * Set by `showConfirm`; tells `update` whether to persist edits (true) or reload (false).
	 */
	private boolean save = false;

	@WireVariable
	private CockpitLocaleService cockpitLocaleService;

	@Init
	public void init()
	{
		refresh();
	}

	@Command
	@NotifyChange("*")
	public void refresh()
	{
		// Replacing the map and set drops every queued edit, which is what makes a refresh act as
		// a revert.
		tenantPreferenceMap = new HashMap<>();
		updatedPreferences = new HashSet<>();
		saveDisabled = true;
		disableButtons();

		// The widget configuration context named tenant-preferences supplies the `Preferences`
		// definitions.
		ConfigContext newContext = new DefaultConfigContext("tenant-preferences");
		try
		{
			preferences = getWidgetInstanceManager().loadConfiguration(newContext, Preferences.class);
			preferenceList = preferences.getPreference();

			List<TenantPreference> listOfTenantPreferences = getPreferenceFacade().findAllTenantPreferences();
			for (TenantPreference tenantPreference : listOfTenantPreferences)
			{
				// If two stored preferences share a property, the later one in the facade's list
				// wins.
				tenantPreferenceMap.put(tenantPreference.getProperty(), tenantPreference);
			}
		}
		catch (HybrisSystemException hybrisSystemException)
		{
			// Cleared so a stale success notice is not shown beside the error.
			successMessage = "";
			errorMessage = getExceptionLocalizationUtil().getLocalizedMessage(hybrisSystemException);
		}
		catch (CockpitConfigurationException cockpitException)
		{
			// A configuration failure sets only the error and leaves `successMessage` unchanged.
			errorMessage = cockpitException.getMessage();
		}
	}

	@NotifyChange("*")
	@Command
	public void update()
	{
		// Each queued preference is checked and persisted in set iteration order. The first blank
		// value stops the loop, so entries already handled stay saved while the rest are skipped.
		// For example, with the order A (valid), B (blank), C: A is saved, the error reads "B"
		// plus the invalid label, and C is not saved.
		if (save)
		{
			for (TenantPreference tenantPreference : updatedPreferences)
			{
				if (StringUtils.isBlank(tenantPreference.getValue()))
				{
					successMessage = "";
					errorMessage = tenantPreference.getProperty() + " "
							+ getWidgetInstanceManager().getLabel(TENANT_PREFERENCE_UPDATE_INVALID);
					break;
				}

				getPreferenceFacade().updateTenantPreference(tenantPreference);
				successMessage = getWidgetInstanceManager().getLabel(TENANT_PREFERENCE_UPDATE_MESSAGE);
				errorMessage = "";

				// Runs after every successful save, so both buttons end up disabled once at least
				// one entry is stored.
				disableButtons();
			}
		}
		else
		{
			// Revert path: reloading discards all pending edits.
			refresh();
		}
		// The confirmation is closed whichever branch ran.
		confirmMessage = null;
	}

	@Command
	@NotifyChange("preferences")
	public void changeFilter(@BindingParam("filter")
	final String filter, @BindingParam("columnNumber")
	final int columnNumber)
	{
		// Replaces the list inside the bound `preferences` object.
		preferences = getFilteredPreferences(filter, columnNumber);
	}

	@Command
	@NotifyChange(
	{ "successMessage", "errorMessage", "saveDisabled", "revertDisabled" })
	public void updateChangedIndex(@BindingParam("index")
	final String key)
	{
		// The key is the configured preference id; queuing it also enables save and revert and
		// clears any earlier messages.
		updatedPreferences.add(tenantPreferenceMap.get(key));
		saveDisabled = false;

		emptyMessages();
		enableButtons();
	}

	/**
	 * Filters preferences based on given filter and column (1=ID, 2=Value, 3=Description).
	 * 
	 * @return Preferences
	 */
	public Preferences getFilteredPreferences(final String filter, final int columnNumber)
	{
		// Only an alias to the field, so `setPreference` changes the bound object itself. For
		// example, filter "ship" on column 1 keeps ids containing "ship" in any case, and a blank
		// filter restores `preferenceList`.
		final Preferences preferences = this.preferences;
		List<Preference> filteredList = new ArrayList<>();

		if (StringUtils.isNotBlank(filter))
		{
			switch (columnNumber)
			{
				case COLUMN1:
					filteredList = filterById(filter);
					break;
				case COLUMN2:
					filteredList = filterByValue(filter);
					break;
				case COLUMN3:
					filteredList = filterByDescription(filter);
					break;
				// An unknown column with a non-blank filter leaves the list empty, so nothing is
				// shown.
				default:
					break;
			}
			preferences.setPreference(filteredList);
		}
		else
		{
			preferences.setPreference(preferenceList);
		}
		return preferences;
	}

	private List<Preference> filterById(String filter)
	{
		List<Preference> filteredList = new ArrayList<>();

		for (Preference preference : preferenceList)
		{
			// Both sides are lowered with the current cockpit locale, so the match ignores case
			// under that locale's rules.
			if (preference.getId().toLowerCase(cockpitLocaleService.getCurrentLocale())
					.contains(filter.toLowerCase(cockpitLocaleService.getCurrentLocale())))
			{
				filteredList.add(preference);
			}
		}
		return filteredList;
	}

	private List<Preference> filterByValue(String filter)
	{
		List<Preference> filteredList = new ArrayList<>();

		for (Preference preference : preferenceList)
		{
			// Value and description come from the stored tenant preference looked up by the
			// configured id, not from the configuration entry; an id with none stored does not match.
			if (tenantPreferenceMap.containsKey(preference.getId())
					&& tenantPreferenceMap.get(preference.getId()).getValue().toLowerCase(cockpitLocaleService.getCurrentLocale())
					.contains(filter.toLowerCase(cockpitLocaleService.getCurrentLocale())))
			{
				filteredList.add(preference);
			}
		}
		return filteredList;
	}

	private List<Preference> filterByDescription(String filter)
	{
		List<Preference> filteredList = new ArrayList<>();

		for (Preference preference : preferenceList)
		{
			// Same lookup as the value filter, but compares the stored description.
			if (tenantPreferenceMap.containsKey(preference.getId())
					&& tenantPreferenceMap.get(preference.getId()).getDescription()
					.toLowerCase(cockpitLocaleService.getCurrentLocale())
					.contains(filter.toLowerCase(cockpitLocaleService.getCurrentLocale())))
			{
				filteredList.add(preference);
			}
		}
		return filteredList;
	}

	@Command
	@NotifyChange(
	{ "confirmMessage", "confirmButtonLabel" })
	public void showConfirm(@BindingParam("save")
	final Boolean save)
	{
		// Remembered for `update`, which is reached from the confirmation dialog.
		this.save = save;
		if (save)
		{
			confirmMessage = getWidgetInstanceManager().getLabel(CONFIRM_SAVE_MESSAGE);
			confirmButtonLabel = getWidgetInstanceManager().getLabel("button.save");
		}
		else
		{
			confirmMessage = getWidgetInstanceManager().getLabel(CONFIRM_REVERT_MESSAGE);
			confirmButtonLabel = getWidgetInstanceManager().getLabel("button.revert");
		}
	}

	@Command
	@NotifyChange(
	{ "successMessage", "errorMessage" })
	public void emptyMessages()
	{
		errorMessage = "";
		successMessage = "";
	}

	@Command
	@NotifyChange(
	{ "confirmMessage", "saveDisabled", "revertDisabled" })
	public void cancel()
	{
		// Dismissing the dialog re-enables both buttons so the user can confirm again.
		confirmMessage = null;
		enableButtons();
	}

	/**
	 * Both flags always move together here; `updateChangedIndex` and `cancel` reverse this.
	 */
	private void disableButtons()
	{
		saveDisabled = true;
		revertDisabled = true;
	}

	private void enableButtons()
	{
		saveDisabled = false;
		revertDisabled = false;
	}

	public String getSuccessMessage()
	{
		return successMessage;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}

	public Preferences getPreferences()
	{
		return preferences;
	}

	public void setPreferences(final Preferences preferences)
	{
		this.preferences = preferences;
	}

	public Map<String, TenantPreference> getTenantPreferenceMap()
	{
		return tenantPreferenceMap;
	}

	public void setTenantPreferenceMap(final Map<String, TenantPreference> tenantPreferenceMap)
	{
		this.tenantPreferenceMap = tenantPreferenceMap;
	}

	public boolean isSaveDisabled()
	{
		return saveDisabled;
	}

	public void setSaveDisabled(final boolean saveDisabled)
	{
		this.saveDisabled = saveDisabled;
	}

	public boolean isRevertDisabled()
	{
		return revertDisabled;
	}

	public String getConfirmMessage()
	{
		return confirmMessage;
	}

	public String getConfirmButtonLabel()
	{
		return confirmButtonLabel;
	}

	public void setSave(final boolean save)
	{
		this.save = save;
	}
}
