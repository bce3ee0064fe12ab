/*
 * Tests the inventory rule widget in two ways. The first test sets the view model directly with
 * previous and current line statuses, an inventory status, a change value and a strategy. It
 * saves, finds the new row and deletes it with DeleteListItemAction, then checks the rule facade.
 * The second test drives the rendered comboboxes with posted ZK events and confirms Save and Clear
 * through their dialogs. It checks that the first three boxes empty and that a status created
 * after the widget was built is offered. Its finally block removes that status and every rule not
 * in the starting snapshot.
 */
package com.calvitro.omsadmin.widgets.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvitro.backoffice.testsupport.Ui;
import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.oms.api.rule.RuleFacade;
import com.calvitro.oms.domain.inventory.ItemStatus;
import com.calvitro.oms.domain.rule.domain.Rule;
import com.calvitro.oms.stub.OmsStore;
import com.calvitro.omsadmin.actions.DeleteListItemAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Button;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Comboitem;

public class InventoryRuleTest
{
	@Test
	public void createAndDeleteRule() throws Exception
	{
		ZkTestSupport.run(page -> {
			final OmsInventoryRuleVM vm = ZkTestSupport.buildWidget("omsInventoryRule").getController();
			// The size is taken first so the test can assert that exactly one rule was added.
			final int rules = vm.getRuleList().size();
			vm.setSelectedOLQPreviousStatus(vm.getListOfOrderLineQuantityStatus().stream()
					.filter(s -> "PACKED".equals(s.getStatusCode())).findFirst().get());
			vm.setSelectedOLQCurrentStatus(vm.getListOfOrderLineQuantityStatus().stream()
					.filter(s -> "CANCELLED".equals(s.getStatusCode())).findFirst().get());
			vm.setSelectedInventoryStatus(vm.getListOfInventoryStatus().stream()
					.filter(s -> "IN_TRANSIT".equals(s.getStatusCode())).findFirst().get());
			vm.setSelectedInventoryChangeValue("1");
			// Takes whichever strategy is listed first.
			vm.setUpdateStrategy(vm.getListOfUpdateStratgies().get(0));
			vm.showConfirm(true);
			vm.save();
			assertEquals(rules + 1, vm.getRuleList().size());
			// The new row is found by its to-status and inventory status, because its id is not
			// known before saving.
			final InventoryRuleHelper created = vm.getRuleList().stream()
					.filter(r -> "CANCELLED".equals(r.getOlqToStatus()) && "IN_TRANSIT".equals(r.getInventoryStatus())).findFirst()
					.get();
			assertEquals("1", created.getChange());

			// as the row's Actions component does: canPerform, then perform
			final DeleteListItemAction delete = new DeleteListItemAction();
			final ActionContext<Object> row = new ActionContext<>(created, "delete", Collections.emptyMap(), key -> key);
			// The result is not asserted here; the call keeps the canPerform-then-perform order
			// that the row component uses.
			delete.canPerform(row);
			delete.perform(row);
			assertFalse(ZkTestSupport.getApplicationContext().getBean("omsRuleRestClient", RuleFacade.class).findAllRules()
					.stream().anyMatch(r -> r.getRuleId().equals(created.getRuleId())));
		});
	}

	/** Chooses the item labelled so in the box, as ZK's client posts it: onChange, then onSelect. */
	private static void choose(final Combobox box, final String label)
	{
		// get() throws if no item carries the label; onChange then onSelect with the item's uuid
		// matches the order the client posts them.
		final Comboitem item = box.getItems().stream().filter(i -> label.equals(i.getLabel())).findFirst().get();
		Ui.post(box, Events.ON_CHANGE, Map.of("value", label));
		Ui.post(box, Events.ON_SELECT, Map.of("items", List.of(item.getUuid()), "reference", item.getUuid()));
	}

	/** Clicks Save or Clear, then the confirmation's button of the same label. */
	private static void confirm(final Component root, final String label)
	{
		Ui.click(root, label);
		// After the first click, the confirmation adds a second button with the same label, and
		// the last match found is taken as that button.
		final List<Button> buttons = Ui.find(root, Button.class, b -> label.equals(b.getLabel()));
		Ui.send(new Event(Events.ON_CLICK, buttons.get(buttons.size() - 1)));
	}

	private static List<String> shown(final List<Combobox> boxes)
	{
		// Only boxes 0 to 2 are compared (the two line statuses and the inventory status); boxes 3
		// and 4, the change value and the strategy, are left out.
		return boxes.subList(0, 3).stream().map(Combobox::getValue).collect(Collectors.toList());
	}

	@Test
	public void saveAndConfirmedClearEmptyTheFormAndOfferAStatusCreatedMeanwhile() throws Exception
	{
		final RuleFacade rules = ZkTestSupport.getApplicationContext().getBean("omsRuleRestClient", RuleFacade.class);
		// Snapshot of rule ids, so the cleanup deletes only rules created during this test.
		final List<String> before = rules.findAllRules().stream().map(Rule::getRuleId).collect(Collectors.toList());
		try
		{
			ZkTestSupport.run(page -> {
				final ZkTestSupport.TestWidget rule = ZkTestSupport.buildWidget("omsInventoryRule");
				// The rule widget is built before this status is saved, so the final check needs
				// the widget to pick up a status created meanwhile.
				final OmsInventoryStatusVM creator = ZkTestSupport.buildWidget("omsInventoryStatus").getController();
				creator.getCurrentItemStatus().setStatusCode("TEST_DAMAGED");
				creator.saveItemStatus();
				Ui.send(null);
				final List<Combobox> boxes = Ui.find(rule.getRoot(), Combobox.class, c -> true);

				choose(boxes.get(0), "ALLOCATED");
				choose(boxes.get(1), "CANCELLED");
				choose(boxes.get(2), "IN_TRANSIT");
				choose(boxes.get(3), "1");
				// The strategy box has no fixed label to choose by, so its first item's label is
				// used.
				choose(boxes.get(4), boxes.get(4).getItemAtIndex(0).getLabel());
				confirm(rule.getRoot(), "Save");
				assertEquals(before.size() + 1, rules.findAllRules().size());
				assertEquals(Arrays.asList("", "", ""), shown(boxes));

				choose(boxes.get(0), "PACKED");
				choose(boxes.get(2), "ON_HAND");
				// Clear is confirmed after only two of the boxes were filled, and it must still
				// empty all three.
				confirm(rule.getRoot(), "Clear");
				assertEquals(Arrays.asList("", "", ""), shown(boxes));

				final List<String> offered = new ArrayList<>();
				// Reads the box's model and not its rendered items to list the offered status
				// codes.
				for (int i = 0; i < boxes.get(2).getModel().getSize(); i++)
				{
					offered.add(((ItemStatus) boxes.get(2).getModel().getElementAt(i)).getStatusCode());
				}
				assertTrue(offered.contains("TEST_DAMAGED"));
			});
		}
		finally
		{
			// The status is removed straight from the store, since the rule facade only deletes
			// rules.
			ZkTestSupport.getApplicationContext().getBean(OmsStore.class).remove(ItemStatus.class, "TEST_DAMAGED");
			rules.findAllRules().stream().map(Rule::getRuleId).filter(id -> !before.contains(id)).forEach(rules::deleteRule);
		}
	}
}
