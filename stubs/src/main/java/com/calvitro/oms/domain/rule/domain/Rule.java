/* Replacement for the OMS client library (not part of this project): an inventory rule. */
package com.calvitro.oms.domain.rule.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.calvitro.commons.dto.EntityDto;


/**
 * When an order line quantity moves between the statuses named by the conditions, the actions change the inventory
 * quantity of a status at its location.
 */
public class Rule implements EntityDto, Serializable
{
	private static final long serialVersionUID = 1L;

	private String ruleId;
	private List<RuleAction> ruleActions = new ArrayList<>();
	private List<RuleCondition> ruleConditions = new ArrayList<>();

	@Override
	public String getId()
	{
		return ruleId;
	}

	public String getRuleId()
	{
		return ruleId;
	}

	public void setRuleId(final String ruleId)
	{
		this.ruleId = ruleId;
	}

	public List<RuleAction> getRuleActions()
	{
		return ruleActions;
	}

	public void setRuleActions(final List<RuleAction> ruleActions)
	{
		this.ruleActions = ruleActions;
	}

	public List<RuleCondition> getRuleConditions()
	{
		return ruleConditions;
	}

	public void setRuleConditions(final List<RuleCondition> ruleConditions)
	{
		this.ruleConditions = ruleConditions;
	}
}
