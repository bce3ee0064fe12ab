/* Replacement for the OMS client library (not part of this project): what a rule does (an inventory update). */
package com.calvitro.oms.domain.rule.domain;

public class RuleAction extends RuleElement
{
	private static final long serialVersionUID = 1L;
}
