/* Replacement for the OMS client library (not part of this project): the tenant preferences. */
package com.calvitro.oms.api.preference;

import java.util.List;

import com.calvitro.oms.domain.preference.TenantPreference;


/** Unknown keys raise EntityNotFoundException. */
public interface PreferenceFacade
{
	TenantPreference getTenantPreferenceByKey(String key);

	/** Sorted by key. */
	List<TenantPreference> findAllTenantPreferences();

	/** Sorted by key. */
	List<TenantPreference> findAllTenantPreferencesByType(String type);

	/**
	 * Stores the value, description and enabled flag of the preference with the same key.
	 *
	 * @throws com.calvitro.oms.domain.exception.EntityValidationException for a blank value
	 */
	TenantPreference updateTenantPreference(TenantPreference tenantPreference);

	TenantPreference enableTenantPreference(String key, boolean enabled);
}
