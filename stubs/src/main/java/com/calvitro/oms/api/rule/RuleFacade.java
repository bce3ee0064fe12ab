/* Replacement for the OMS client library (not part of this project): the inventory rules. */
package com.calvitro.oms.api.rule;

import java.util.Collection;
import java.util.List;

import com.calvitro.oms.domain.rule.RuleShort;
import com.calvitro.oms.domain.rule.domain.Rule;


public interface RuleFacade
{
	List<Rule> findAllRules();

	/** The names of the strategies an inventory rule can update the quantities with. */
	Collection<String> findAllInventoryUpdateStrategies();

	/**
	 * @throws com.calvitro.oms.domain.exception.EntityValidationException for a blank or unknown field, a change that
	 *            is not a whole number, or a rule with the same condition and inventory status
	 */
	Rule createRule(RuleShort ruleShort);

	/** @throws com.calvitro.oms.domain.exception.EntityNotFoundException for an unknown ruleId */
	void deleteRule(String ruleId);
}
