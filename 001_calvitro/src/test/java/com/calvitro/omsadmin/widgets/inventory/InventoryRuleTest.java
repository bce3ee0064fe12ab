package com.calvitro.omsadmin.widgets.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.oms.api.rule.RuleFacade;
import com.calvitro.omsadmin.actions.DeleteListItemAction;

import java.util.Collections;

import org.junit.Test;

public class InventoryRuleTest
{
	@Test
	public void createAndDeleteRule() throws Exception
	{
		ZkTestSupport.run(page -> {
			final OmsInventoryRuleVM vm = ZkTestSupport.buildWidget("omsInventoryRule").getController();
			final int rules = vm.getRuleList().size();
			vm.setSelectedOLQPreviousStatus(vm.getListOfOrderLineQuantityStatus().stream()
					.filter(s -> "PACKED".equals(s.getStatusCode())).findFirst().get());
			vm.setSelectedOLQCurrentStatus(vm.getListOfOrderLineQuantityStatus().stream()
					.filter(s -> "CANCELLED".equals(s.getStatusCode())).findFirst().get());
			vm.setSelectedInventoryStatus(vm.getListOfInventoryStatus().stream()
					.filter(s -> "IN_TRANSIT".equals(s.getStatusCode())).findFirst().get());
			vm.setSelectedInventoryChangeValue("1");
			vm.setUpdateStrategy(vm.getListOfUpdateStratgies().get(0));
			vm.showConfirm(true);
			vm.save();
			assertEquals(rules + 1, vm.getRuleList().size());
			final InventoryRuleHelper created = vm.getRuleList().stream()
					.filter(r -> "CANCELLED".equals(r.getOlqToStatus()) && "IN_TRANSIT".equals(r.getInventoryStatus())).findFirst()
					.get();
			assertEquals("1", created.getChange());

			// as the row's Actions component does: canPerform, then perform
			final DeleteListItemAction delete = new DeleteListItemAction();
			final ActionContext<Object> row = new ActionContext<>(created, "delete", Collections.emptyMap(), key -> key);
			delete.canPerform(row);
			delete.perform(row);
			assertFalse(ZkTestSupport.getApplicationContext().getBean("omsRuleRestClient", RuleFacade.class).findAllRules()
					.stream().anyMatch(r -> r.getRuleId().equals(created.getRuleId())));
		});
	}
}
