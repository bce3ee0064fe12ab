/* Replacement for the OMS client library (not part of this project): the UI's view of the tenant preferences. */
package com.calvitro.oms.ui.api.preference;

import java.util.Collection;


public interface UiPreferenceFacade
{
	/** The split strategies an order or order line can be sourced with. */
	Collection<String> findAllSourcingSplitOptions();

	/** The comparators that can rank sourcing locations. */
	Collection<String> findAllSourcingLocationComparators();

	/**
	 * @return the description of the preference in every locale it has (a new, mutable object); null when the
	 *         preference has no description
	 * @throws com.calvitro.oms.domain.exception.EntityNotFoundException for an unknown preference
	 */
	LocalizedString getLocalizedTenantPreferenceDescription(String tenantPreferenceId);

	/**
	 * Replaces the descriptions of the preference; its English text becomes the preference's description.
	 *
	 * @throws com.calvitro.oms.domain.exception.EntityNotFoundException for an unknown preference
	 */
	void updateLocalizedTenantPreferenceDescription(String tenantPreferenceId, LocalizedString description);
}
