/*
 * Builds the status list and the creator, saves a new code and checks both the success label and
 * that the list shows the new code. Saving the same code again must give the duplicate label.
 * After refresh, a blank code must give the empty label. Messages are compared with labels
 * resolved through the widget instance manager, so changing the label text does not break the
 * test.
 */
package com.calvitro.omsadmin.widgets.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.oms.domain.inventory.ItemStatus;

import org.junit.Test;

/**
 * The inventory status creator and the status list as the layout joins them (global event InventoryStatusUpdatedEvent).
 */
public class InventoryStatusTest
{
	@Test
	public void createStatusRefusingDuplicateAndBlankCode() throws Exception
	{
		ZkTestSupport.run(page -> {
			final OmsInventoryListStatusVM list = ZkTestSupport.buildWidget("omsInventoryListStatus").getController();
			final ZkTestSupport.TestWidget creatorWidget = ZkTestSupport.buildWidget("omsInventoryStatus");
			final OmsInventoryStatusVM creator = creatorWidget.getController();
			final String created = creatorWidget.getWidgetInstanceManager().getLabel(OmsInventoryStatusVM.STATUS_CREATED);

			creator.getCurrentItemStatus().setStatusCode("TEST_RESERVED");
			creator.getCurrentItemStatus().setDescription("Reserved");
			creator.saveItemStatus();
			assertEquals(created, creator.getSuccessMessage());
			assertTrue(list.getListOfItemStatus().stream().map(ItemStatus::getStatusCode).anyMatch("TEST_RESERVED"::equals));

			// The current status still holds TEST_RESERVED, so this second save hits an existing
			// code.
			creator.saveItemStatus();
			assertEquals(creatorWidget.getWidgetInstanceManager().getLabel(OmsInventoryStatusVM.DUPLICATE_STATUS),
					creator.getErrorMessage());

			creator.refresh();
			// A single space must count as blank, so the code is trimmed or checked for blanks
			// before the duplicate lookup.
			creator.getCurrentItemStatus().setStatusCode(" ");
			creator.saveItemStatus();
			assertEquals(creatorWidget.getWidgetInstanceManager().getLabel(OmsInventoryStatusVM.EMPTY_STATUS),
					creator.getErrorMessage());
		});
	}
}
