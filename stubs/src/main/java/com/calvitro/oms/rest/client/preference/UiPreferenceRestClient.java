/*
 * Replacement for the OMS client library (not part of this project): the UI preference REST client, here working on
 * the in-memory store of the OMS replacement.
 */
package com.calvitro.oms.rest.client.preference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.SerializationUtils;
import org.apache.commons.lang3.StringUtils;

import com.calvitro.oms.domain.exception.EntityNotFoundException;
import com.calvitro.oms.domain.preference.TenantPreference;
import com.calvitro.oms.stub.OmsStore;
import com.calvitro.oms.ui.api.preference.LocalizedString;
import com.calvitro.oms.ui.api.preference.UiPreferenceFacade;


/**
 * Implements {@link UiPreferenceFacade} over {@link OmsStore}. The localized descriptions of a preference are kept in
 * the store under {@link LocalizedString} and the preference's id; a preference without them has its English
 * description only. The sourcing options are the server's fixed lists, set in the Spring configuration.
 */
public class UiPreferenceRestClient implements UiPreferenceFacade
{
	private OmsStore omsStore;
	private List<String> sourcingSplitOptions = new ArrayList<>();
	private List<String> sourcingLocationComparators = new ArrayList<>();

	@Override
	public Collection<String> findAllSourcingSplitOptions()
	{
		return new ArrayList<>(sourcingSplitOptions);
	}

	@Override
	public Collection<String> findAllSourcingLocationComparators()
	{
		return new ArrayList<>(sourcingLocationComparators);
	}

	@Override
	public LocalizedString getLocalizedTenantPreferenceDescription(final String tenantPreferenceId)
	{
		final TenantPreference preference = preference(tenantPreferenceId);
		final LocalizedString stored = omsStore.find(LocalizedString.class, tenantPreferenceId);
		if (stored != null)
		{
			return SerializationUtils.clone(stored);
		}
		if (StringUtils.isBlank(preference.getDescription()))
		{
			return null;
		}
		final LocalizedString english = new LocalizedString();
		english.getLocaleStringMap().put(Locale.ENGLISH, preference.getDescription());
		return english;
	}

	@Override
	public void updateLocalizedTenantPreferenceDescription(final String tenantPreferenceId, final LocalizedString description)
	{
		final TenantPreference preference = SerializationUtils.clone(preference(tenantPreferenceId));
		final LocalizedString stored = new LocalizedString();
		if (description != null && description.getLocaleStringMap() != null)
		{
			stored.setLocaleStringMap(new LinkedHashMap<>(description.getLocaleStringMap()));
		}
		omsStore.put(LocalizedString.class, tenantPreferenceId, stored);
		final String english = englishText(stored.getLocaleStringMap());
		if (StringUtils.isNotBlank(english))
		{
			preference.setDescription(english);
			omsStore.putEntity(preference);
		}
	}

	private static String englishText(final Map<Locale, String> texts)
	{
		for (final Map.Entry<Locale, String> entry : texts.entrySet())
		{
			if (entry.getKey() != null && Locale.ENGLISH.getLanguage().equals(entry.getKey().getLanguage())
					&& StringUtils.isNotBlank(entry.getValue()))
			{
				return entry.getValue();
			}
		}
		return null;
	}

	private TenantPreference preference(final String tenantPreferenceId)
	{
		final TenantPreference preference = omsStore.find(TenantPreference.class, tenantPreferenceId);
		if (preference == null)
		{
			throw new EntityNotFoundException("Tenant preference '" + tenantPreferenceId + "' not found");
		}
		return preference;
	}

	public void setOmsStore(final OmsStore omsStore)
	{
		this.omsStore = omsStore;
	}

	public void setSourcingSplitOptions(final List<String> sourcingSplitOptions)
	{
		this.sourcingSplitOptions = sourcingSplitOptions;
	}

	public void setSourcingLocationComparators(final List<String> sourcingLocationComparators)
	{
		this.sourcingLocationComparators = sourcingLocationComparators;
	}
}
