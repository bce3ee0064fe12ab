/* Replacement for the OMS client library (not part of this project): ATS formulas and available-to-sell quantities. */
package com.calvitro.oms.api.ats;

import java.util.Collection;
import java.util.List;

import com.calvitro.oms.domain.ats.AtsFormula;
import com.calvitro.oms.domain.ats.AtsLocalQuantities;


public interface AtsFacade
{
	/** Every formula (a List). */
	Collection<AtsFormula> findAllFormulas();

	/**
	 * @throws com.calvitro.oms.domain.exception.EntityValidationException for a blank id or name, an id in use, or a
	 *            formula that does not parse or names an unknown status
	 */
	AtsFormula createFormula(AtsFormula formula);

	/**
	 * @throws com.calvitro.oms.domain.exception.EntityNotFoundException for an unknown atsId
	 * @throws com.calvitro.oms.domain.exception.EntityValidationException as for create
	 */
	AtsFormula updateFormula(String atsId, AtsFormula formula);

	/** @throws com.calvitro.oms.domain.exception.EntityNotFoundException for an unknown atsId */
	void deleteFormula(String atsId);

	/**
	 * Computes the ATS of the SKUs at the locations: one {@link AtsLocalQuantities} per location (in location order),
	 * holding one AtsQuantity per SKU and formula.
	 *
	 * @param locationIds null or empty means every location
	 * @throws com.calvitro.oms.domain.exception.EntityNotFoundException for an unknown formula or location
	 */
	List<AtsLocalQuantities> findLocalAtsQuantities(Collection<String> skuIds, Collection<String> atsIds,
			Collection<String> locationIds);
}
