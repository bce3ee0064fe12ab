/* Replacement for the OMS client library (not part of this project): when a rule applies (an order-line-quantity status change). */
package com.calvitro.oms.domain.rule.domain;

public class RuleCondition extends RuleElement
{
	private static final long serialVersionUID = 1L;
}
