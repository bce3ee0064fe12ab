/*
 * Replacement for the OMS client library (not part of this project): the tenant-preference REST client, here working
 * on the in-memory store of the OMS replacement.
 */
package com.calvitro.oms.rest.client.preference;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.SerializationUtils;
import org.apache.commons.lang3.StringUtils;

import com.calvitro.oms.api.preference.PreferenceFacade;
import com.calvitro.oms.domain.exception.EntityNotFoundException;
import com.calvitro.oms.domain.exception.EntityValidationException;
import com.calvitro.oms.domain.preference.TenantPreference;
import com.calvitro.oms.stub.OmsStore;


/** Implements {@link PreferenceFacade} over {@link OmsStore}; hands out copies and stores copies. */
public class TenantPreferenceRestClient implements PreferenceFacade
{
	private OmsStore omsStore;

	@Override
	public TenantPreference getTenantPreferenceByKey(final String key)
	{
		return SerializationUtils.clone(stored(key));
	}

	@Override
	public List<TenantPreference> findAllTenantPreferences()
	{
		return find(p -> true);
	}

	@Override
	public List<TenantPreference> findAllTenantPreferencesByType(final String type)
	{
		return find(p -> StringUtils.equals(type, p.getType()));
	}

	private List<TenantPreference> find(final Predicate<TenantPreference> filter)
	{
		return omsStore.all(TenantPreference.class).stream().filter(filter)
				.sorted(Comparator.comparing(TenantPreference::getProperty)).map(SerializationUtils::clone)
				.collect(Collectors.toList());
	}

	@Override
	public TenantPreference updateTenantPreference(final TenantPreference tenantPreference)
	{
		final TenantPreference stored = stored(tenantPreference.getProperty());
		if (StringUtils.isBlank(tenantPreference.getValue()))
		{
			throw new EntityValidationException("Tenant preference '" + stored.getProperty() + "' needs a value");
		}
		final TenantPreference updated = SerializationUtils.clone(stored);
		updated.setValue(tenantPreference.getValue().trim());
		if (tenantPreference.getDescription() != null)
		{
			updated.setDescription(tenantPreference.getDescription());
		}
		updated.setEnabled(tenantPreference.getEnabled());
		omsStore.putEntity(updated);
		return SerializationUtils.clone(updated);
	}

	@Override
	public TenantPreference enableTenantPreference(final String key, final boolean enabled)
	{
		final TenantPreference updated = SerializationUtils.clone(stored(key));
		updated.setEnabled(enabled);
		omsStore.putEntity(updated);
		return SerializationUtils.clone(updated);
	}

	private TenantPreference stored(final String key)
	{
		final TenantPreference stored = omsStore.find(TenantPreference.class, key);
		if (stored == null)
		{
			throw new EntityNotFoundException("Tenant preference '" + key + "' not found");
		}
		return stored;
	}

	public void setOmsStore(final OmsStore omsStore)
	{
		this.omsStore = omsStore;
	}
}
