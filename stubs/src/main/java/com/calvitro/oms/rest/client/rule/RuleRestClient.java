/*
 * Replacement for the OMS client library (not part of this project): the rule REST client, here working on the
 * in-memory store of the OMS replacement.
 */
package com.calvitro.oms.rest.client.rule;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.SerializationUtils;
import org.apache.commons.lang3.StringUtils;

import com.calvitro.oms.api.rule.RuleFacade;
import com.calvitro.oms.domain.exception.EntityNotFoundException;
import com.calvitro.oms.domain.exception.EntityValidationException;
import com.calvitro.oms.domain.inventory.ItemLocation;
import com.calvitro.oms.domain.inventory.ItemQuantity;
import com.calvitro.oms.domain.inventory.ItemQuantityStatus;
import com.calvitro.oms.domain.inventory.ItemStatus;
import com.calvitro.oms.domain.order.OrderLineQuantityStatus;
import com.calvitro.oms.domain.rule.RuleShort;
import com.calvitro.oms.domain.rule.domain.Rule;
import com.calvitro.oms.domain.rule.domain.RuleAction;
import com.calvitro.oms.domain.rule.domain.RuleCondition;
import com.calvitro.oms.domain.rule.domain.RuleElement;
import com.calvitro.oms.domain.rule.domain.RuleParameter;
import com.calvitro.oms.domain.rule.enums.RuleParameterKey;
import com.calvitro.oms.domain.types.Quantity;
import com.calvitro.oms.stub.OmsStore;


/**
 * Implements {@link RuleFacade} over {@link OmsStore}, and applies the rules to the inventory when an order line
 * quantity changes status ({@link #applyInventoryRules}).
 */
public class RuleRestClient implements RuleFacade
{
	/** The change is applied as it is, and may take a quantity below zero. */
	public static final String STRATEGY_ALLOW_NEGATIVE = "ALLOW_NEGATIVE";
	/** A quantity the change would take below zero stays at zero. */
	public static final String STRATEGY_NON_NEGATIVE = "NON_NEGATIVE";
	private static final List<String> STRATEGIES = Arrays.asList(STRATEGY_ALLOW_NEGATIVE, STRATEGY_NON_NEGATIVE);
	private static final String DEFAULT_UNIT = "EA";

	private OmsStore omsStore;

	@Override
	public List<Rule> findAllRules()
	{
		return omsStore.all(Rule.class).stream().map(SerializationUtils::clone).collect(Collectors.toList());
	}

	@Override
	public Collection<String> findAllInventoryUpdateStrategies()
	{
		return STRATEGIES;
	}

	@Override
	public Rule createRule(final RuleShort ruleShort)
	{
		if (ruleShort == null || StringUtils.isAnyBlank(ruleShort.getOlqFromStatus(), ruleShort.getOlqToStatus(),
				ruleShort.getInventoryStatus(), ruleShort.getChange(), ruleShort.getUpdateStrategy()))
		{
			throw new EntityValidationException("An inventory rule needs both order line quantity statuses, an inventory "
					+ "status, a change and an update strategy");
		}
		try
		{
			Integer.parseInt(ruleShort.getChange().trim());
		}
		catch (final NumberFormatException e)
		{
			throw new EntityValidationException("The change '" + ruleShort.getChange() + "' is not a whole number");
		}
		if (!STRATEGIES.contains(ruleShort.getUpdateStrategy()))
		{
			throw new EntityValidationException("Unknown inventory update strategy '" + ruleShort.getUpdateStrategy() + "'");
		}
		if (omsStore.all(ItemStatus.class).stream()
				.noneMatch(s -> s.getStatusCode().equalsIgnoreCase(ruleShort.getInventoryStatus())))
		{
			throw new EntityValidationException("Unknown inventory status '" + ruleShort.getInventoryStatus() + "'");
		}
		for (final String olqStatus : Arrays.asList(ruleShort.getOlqFromStatus(), ruleShort.getOlqToStatus()))
		{
			if (omsStore.all(OrderLineQuantityStatus.class).stream().noneMatch(s -> olqStatus.equalsIgnoreCase(s.getStatusCode())))
			{
				throw new EntityValidationException("Unknown order line quantity status '" + olqStatus + "'");
			}
		}

		final Rule rule = new Rule();
		final RuleCondition condition = new RuleCondition();
		condition.getParams().add(new RuleParameter(RuleParameterKey.CONDITION_ORDERLINE_PREVIOUS_STATUS,
				ruleShort.getOlqFromStatus()));
		condition.getParams().add(new RuleParameter(RuleParameterKey.CONDITION_ORDERLINE_CURRENT_STATUS,
				ruleShort.getOlqToStatus()));
		rule.getRuleConditions().add(condition);
		final RuleAction action = new RuleAction();
		action.getParams().add(new RuleParameter(RuleParameterKey.ACTION_INVENTORY_STATUS, ruleShort.getInventoryStatus()));
		action.getParams()
				.add(new RuleParameter(RuleParameterKey.ACTION_INVENTORY_INCREMENT_VALUE, ruleShort.getChange().trim()));
		action.getParams().add(new RuleParameter(RuleParameterKey.ACTION_INVENTORY_STRATEGY, ruleShort.getUpdateStrategy()));
		rule.getRuleActions().add(action);

		synchronized (omsStore)
		{
			for (final Rule other : omsStore.all(Rule.class))
			{
				if (conditionsMatch(other, ruleShort.getOlqFromStatus(), ruleShort.getOlqToStatus())
						&& other.getRuleActions().stream().anyMatch(a -> ruleShort.getInventoryStatus().equalsIgnoreCase(
								value(a, RuleParameterKey.ACTION_INVENTORY_STATUS))))
				{
					throw new EntityValidationException("Rule '" + other.getRuleId()
							+ "' already changes that inventory status for that status change");
				}
			}
			rule.setRuleId(omsStore.nextId("RULE-"));
			omsStore.putEntity(rule);
		}
		return SerializationUtils.clone(rule);
	}

	@Override
	public void deleteRule(final String ruleId)
	{
		if (omsStore.remove(Rule.class, ruleId) == null)
		{
			throw new EntityNotFoundException("Rule '" + ruleId + "' not found");
		}
	}

	/**
	 * Applies every rule whose conditions match the status change: each of its actions changes the quantity of its
	 * inventory status in the SKU's item location at the location by (change x quantity), creating the item location
	 * or the status entry when missing.
	 *
	 * @param quantity the number of units of the order line quantity
	 */
	public void applyInventoryRules(final String skuId, final String locationId, final String olqFromStatus,
			final String olqToStatus, final int quantity)
	{
		synchronized (omsStore)
		{
			for (final Rule rule : omsStore.all(Rule.class))
			{
				if (!conditionsMatch(rule, olqFromStatus, olqToStatus))
				{
					continue;
				}
				for (final RuleAction action : rule.getRuleActions())
				{
					final String status = value(action, RuleParameterKey.ACTION_INVENTORY_STATUS);
					if (StringUtils.isNotBlank(status))
					{
						changeQuantity(skuId, locationId, status, change(action) * quantity,
								STRATEGY_NON_NEGATIVE.equals(value(action, RuleParameterKey.ACTION_INVENTORY_STRATEGY)));
					}
				}
			}
		}
	}

	private void changeQuantity(final String skuId, final String locationId, final String status, final int delta,
			final boolean nonNegative)
	{
		final ItemLocation found = omsStore.find(ItemLocation.class, ItemLocation.idOf(locationId, skuId));
		final ItemLocation itemLocation;
		if (found == null)
		{
			itemLocation = new ItemLocation();
			itemLocation.setSkuId(skuId);
			itemLocation.setLocationId(locationId);
		}
		else
		{
			itemLocation = SerializationUtils.clone(found);
		}
		final Map<ItemQuantityStatus, ItemQuantity> quantities = itemLocation.getItemQuantities();
		final ItemQuantityStatus key = new ItemQuantityStatus(status);
		ItemQuantity itemQuantity = quantities.get(key);
		if (itemQuantity == null)
		{
			itemQuantity = new ItemQuantity(new Quantity(DEFAULT_UNIT, 0));
			quantities.put(key, itemQuantity);
		}
		final Quantity old = itemQuantity.getQuantity() == null ? new Quantity(DEFAULT_UNIT, 0) : itemQuantity.getQuantity();
		int value = old.getValue() + delta;
		if (nonNegative && value < 0)
		{
			value = 0;
		}
		itemQuantity.setQuantity(new Quantity(old.getUnitCode(), value));
		omsStore.putEntity(itemLocation);
	}

	/** True when every condition of the rule accepts the change; a missing status parameter accepts any status. */
	private static boolean conditionsMatch(final Rule rule, final String from, final String to)
	{
		for (final RuleCondition condition : rule.getRuleConditions())
		{
			final String previous = value(condition, RuleParameterKey.CONDITION_ORDERLINE_PREVIOUS_STATUS);
			final String current = value(condition, RuleParameterKey.CONDITION_ORDERLINE_CURRENT_STATUS);
			if ((previous != null && !previous.equalsIgnoreCase(from)) || (current != null && !current.equalsIgnoreCase(to)))
			{
				return false;
			}
		}
		return !rule.getRuleConditions().isEmpty();
	}

	/** The increment value, else +1 or -1 from the older "positive" parameter, else 0. */
	private static int change(final RuleAction action)
	{
		final String increment = value(action, RuleParameterKey.ACTION_INVENTORY_INCREMENT_VALUE);
		if (increment != null)
		{
			return Integer.parseInt(increment.trim());
		}
		final String positive = value(action, RuleParameterKey.ACTION_INVENTORY_POSITIVE);
		if (positive == null)
		{
			return 0;
		}
		return Boolean.parseBoolean(positive.trim()) ? 1 : -1;
	}

	private static String value(final RuleElement element, final RuleParameterKey key)
	{
		final RuleParameter param = element.getParam(key);
		return param == null ? null : param.getValue();
	}

	public void setOmsStore(final OmsStore omsStore)
	{
		this.omsStore = omsStore;
	}
}
