/*
 * Tests the order line quantity status manager in two ways. The first test uses the view model
 * directly: it creates TEST_PARKED, then selects it from the list, changes its description and
 * active flag, saves again, and reads the stored status back through the order facade. The second
 * test drives the rendered widget with posted events. It selects a row, then clicks New, then
 * types a filter, and after each step reads the filter, code and description boxes and the Save
 * button's state.
 */
package com.calvitro.omsadmin.widgets.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calvitro.backoffice.testsupport.Ui;
import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.oms.api.order.OrderFacade;
import com.calvitro.oms.domain.order.OrderLineQuantityStatus;
import com.calvitro.omsadmin.widgets.order.orderlinequantity.OmsOrderLineQuantityStatusManagerVM;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Textbox;

public class OrderLineQuantityStatusTest
{
	@Test
	public void createAndUpdateStatus() throws Exception
	{
		ZkTestSupport.run(page -> {
			final OmsOrderLineQuantityStatusManagerVM vm = ZkTestSupport.buildWidget("omsOlqStatusManager").getController();
			vm.setStatusCode("TEST_PARKED");
			vm.setCurrentOlqLocalizedDescription("Parked");
			vm.showConfirm(true);
			// The confirm flag is set true before each saveOlq so that the save goes ahead.
			vm.saveOlq();
			assertEquals("Parked", stored("TEST_PARKED").getDescription());

			// selecting the status in the list: it stays selected and is the one updated
			final OrderLineQuantityStatus selected = vm.getOlqStatusList().stream()
					.filter(s -> "TEST_PARKED".equals(s.getStatusCode())).findFirst().get();
			vm.setCurrentOlqStatus(selected);
			// assertSame checks that the view model keeps the list's own instance as its current
			// status.
			assertSame(selected, vm.getCurrentOlqStatus());
			vm.setCurrentOlqLocalizedDescription("Parked for later");
			vm.setActive(true);
			vm.showConfirm(true);
			vm.saveOlq();
			assertEquals("Parked for later", stored("TEST_PARKED").getDescription());
			// getActive is unboxed by assertTrue, so a null there fails with an exception, not an
			// assertion message.
			assertTrue(stored("TEST_PARKED").getActive());
		});
	}

	@Test
	public void newAndFilterEmptyTheShownFormOfTheSelectedStatus() throws Exception
	{
		ZkTestSupport.run(page -> {
			final Component root = ZkTestSupport.buildWidget("omsOlqStatusManager").getRoot();
			Ui.send(null);
			// Takes the first Listbox in the widget, which is the status list.
			final Listbox list = Ui.find(root, Listbox.class, l -> true).get(0);
			select(list, "PICKED");
			// The filter is empty while the code and description show the selected PICKED status,
			// and Save is enabled only because a status is selected.
			assertEquals(Arrays.asList("", "PICKED", "Picked"), shown(root));
			assertFalse(Ui.button(root, "Save").isDisabled());

			Ui.click(root, "New");
			assertEquals(Arrays.asList("", "", ""), shown(root));
			assertFalse(Ui.find(root, Checkbox.class, c -> true).get(0).isChecked());
			// With nothing selected after New, Save must be disabled.
			assertTrue(Ui.button(root, "Save").isDisabled());

			// a filter typed after a selection reloads the list, which leaves no status selected
			select(list, "PACKED");
			// The first Textbox is the filter, and the value is posted as the client would send
			// it.
			Ui.post(Ui.find(root, Textbox.class, t -> true).get(0), Events.ON_CHANGE, Map.of("value", "PA"));
			// The typed filter stays, but the reload clears the selection, so the code and
			// description empty and Save is disabled again.
			assertEquals(Arrays.asList("PA", "", ""), shown(root));
			assertTrue(Ui.button(root, "Save").isDisabled());
		});
	}

	/** Selects the row of the status code as ZK's client posts it. */
	private static void select(final Listbox list, final String code)
	{
		// Rows are matched by a label equal to the status code; get() throws if none matches.
		final Listitem item = list.getItems().stream().filter(i -> code.equals(i.getLabel())).findFirst().get();
		Ui.post(list, Events.ON_SELECT, Map.of("items", List.of(item.getUuid()), "reference", item.getUuid()));
	}

	/** The filter, code and description boxes as the view shows them. */
	private static List<String> shown(final Component root)
	{
		// Relies on the boxes being found in the order filter, code, description.
		return Ui.find(root, Textbox.class, t -> true).stream().map(Textbox::getValue).collect(Collectors.toList());
	}

	private static OrderLineQuantityStatus stored(final String code)
	{
		// Fetches all statuses on every call, so each check sees the state stored after the latest
		// save.
		return ZkTestSupport.getApplicationContext().getBean("omsOrderRestClient", OrderFacade.class)
				.findAllOrderLineQuantityStatuses().stream().filter(s -> code.equals(s.getStatusCode())).findFirst().get();
	}
}
