package com.calvitro.omsadmin.widgets.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvitro.backoffice.testsupport.Ui;
import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.oms.api.rule.RuleFacade;
import com.calvitro.oms.domain.inventory.ItemStatus;
import com.calvitro.oms.stub.OmsStore;
import com.calvitro.omsadmin.actions.DeleteListItemAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.SelectEvent;
import org.zkoss.zul.Button;
import org.zkoss.zul.Combobox;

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

	@Test
	public void statusCreatedMeanwhileIsOfferedAfterAConfirmedClear() throws Exception
	{
		try
		{
			ZkTestSupport.run(page -> {
				final ZkTestSupport.TestWidget rule = ZkTestSupport.buildWidget("omsInventoryRule");
				final OmsInventoryStatusVM creator = ZkTestSupport.buildWidget("omsInventoryStatus").getController();
				creator.getCurrentItemStatus().setStatusCode("TEST_DAMAGED");
				creator.saveItemStatus();

				// a field chosen enables Clear; its confirmation reloads the lists
				Ui.send(null);
				final Combobox olqFrom = Ui.find(rule.getRoot(), Combobox.class, c -> true).get(0);
				Ui.send(new SelectEvent<>(Events.ON_SELECT, olqFrom, Collections.singleton(olqFrom.getItemAtIndex(0)),
						olqFrom.getItemAtIndex(0)));
				Ui.click(rule.getRoot(), "Clear");
				final List<Button> clear = Ui.find(rule.getRoot(), Button.class, b -> "Clear".equals(b.getLabel()));
				Ui.send(new Event(Events.ON_CLICK, clear.get(clear.size() - 1)));

				final Combobox inventoryStatus = Ui.find(rule.getRoot(), Combobox.class, c -> true).get(2);
				final List<String> offered = new ArrayList<>();
				for (int i = 0; i < inventoryStatus.getModel().getSize(); i++)
				{
					offered.add(((ItemStatus) inventoryStatus.getModel().getElementAt(i)).getStatusCode());
				}
				assertTrue(offered.contains("TEST_DAMAGED"));
			});
		}
		finally
		{
			ZkTestSupport.getApplicationContext().getBean(OmsStore.class).remove(ItemStatus.class, "TEST_DAMAGED");
		}
	}
}
