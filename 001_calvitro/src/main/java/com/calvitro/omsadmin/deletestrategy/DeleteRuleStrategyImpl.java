/*
 * Deletes a rule by id through the RuleFacade bean fetched from Spring on each call; a null id is
 * skipped.
 */
package com.calvitro.omsadmin.deletestrategy;

import com.calvitro.oms.api.rule.RuleFacade;

import org.zkoss.spring.SpringUtil;

public class DeleteRuleStrategyImpl implements DeleteListItemStrategy
{


	@Override
	public void deleteItem(final String ruleId)
	{
		if (ruleId != null)
		{
			getRuleRestClient().deleteRule(ruleId);
		}
	}

	protected RuleFacade getRuleRestClient()
	{
		return (RuleFacade) SpringUtil.getBean("omsRuleRestClient");
	}
}
