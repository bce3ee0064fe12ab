package com.calvitro.cockpitng.widgets.common.duallistbox;

import static org.junit.Assert.assertEquals;

import com.calvitro.backoffice.testsupport.Ui;
import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.oms.domain.inventory.Location;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;
import org.zkoss.zk.ui.event.DropEvent;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Paging;

/**
 * The dual listbox as the layout builds it (view model and view): rows moved by the button or dropped onto and off
 * the chosen list, which is paged here by 10.
 */
public class DualListboxTest
{
	@Test
	public void droppingRowsKeepsTheChosenPagingInStep() throws Exception
	{
		ZkTestSupport.run(page -> {
			final ZkTestSupport.TestWidget dual = ZkTestSupport.buildWidget("dualListbox");
			final List<Location> locations = new ArrayList<>();
			for (int i = 1; i <= 12; i++)
			{
				final Location location = new Location();
				location.setLocationId("LOC_" + i);
				locations.add(location);
			}
			Ui.input(dual, "inputItems", new DualListBoxInput(false, List.of(), 12, 0, locations, "Location", 12));
			final DualListboxController vm = dual.getController();
			vm.setSelectedCandidateItems(new LinkedHashSet<>(vm.getCandidateModel().subList(0, 10)));
			Ui.click(dual.getRoot(), "Move");
			final List<Listbox> lists = Ui.find(dual.getRoot(), Listbox.class, l -> true);
			final Paging chosenPaging = Ui.find(dual.getRoot(), Paging.class, p -> p.getPageSize() == 10).get(0);
			assertEquals(10, chosenPaging.getTotalSize());

			// the eleventh row dropped onto the chosen list opens its second page
			drop(lists.get(0).getItemAtIndex(10), lists.get(1));
			assertEquals(11, chosenPaging.getTotalSize());
			assertEquals(1, chosenPaging.getActivePage());
			assertEquals(1, lists.get(1).getItemCount());

			// dropped back, the chosen list fits on one page again
			drop(lists.get(1).getItemAtIndex(0), lists.get(0));
			assertEquals(10, chosenPaging.getTotalSize());
			assertEquals(0, chosenPaging.getActivePage());
			assertEquals(10, lists.get(1).getItemCount());
		});
	}

	private static void drop(final Listitem dragged, final Listbox target)
	{
		Ui.send(new DropEvent(Events.ON_DROP, target, dragged, 0, 0, 0, 0, 0));
	}
}
