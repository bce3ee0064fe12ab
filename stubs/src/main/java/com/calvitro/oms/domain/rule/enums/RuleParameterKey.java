/* Replacement for the OMS client library (not part of this project): keys of rule action and condition parameters. */
package com.calvitro.oms.domain.rule.enums;

public enum RuleParameterKey
{
	/** Action: the inventory status whose quantity changes. */
	ACTION_INVENTORY_STATUS,
	/** Action: the change per unit, e.g. "1" or "-1". */
	ACTION_INVENTORY_INCREMENT_VALUE,
	/** Action (older form of the change): "true" adds, "false" subtracts. */
	ACTION_INVENTORY_POSITIVE,
	/** Action: the inventory update strategy. */
	ACTION_INVENTORY_STRATEGY,
	/** Condition: the status the order line quantity leaves. */
	CONDITION_ORDERLINE_PREVIOUS_STATUS,
	/** Condition: the status the order line quantity enters. */
	CONDITION_ORDERLINE_CURRENT_STATUS
}
