/*
 * Builds the bin widgets of the layout inside a ZK execution and drives them the way a user would:
 * a bin is created in the popup editor and deleted from the list, and the location editor's bins
 * action fills the list view. Probes stand in place of the widgets whose input is checked, and
 * binCodes() reads the stored bins of LOC_NYC back through the inventory client after each step.
 * The created bin is removed from the store in a finally block, so a failed step does not leave it
 * behind.
 */
package com.calvitro.oms.widgets.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvitro.backoffice.testsupport.Ui;
import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.widgets.common.searchwidget.ResultPage;
import com.calvitro.oms.api.inventory.InventoryFacade;
import com.calvitro.oms.domain.inventory.Bin;
import com.calvitro.oms.domain.inventory.BinQueryObject;
import com.calvitro.oms.stub.OmsStore;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Window;

/**
 * The bins of a location as the layout joins them: "new bin" of the list view opens a bean editor in a popup,
 * "delete bin" deletes the selected bin after a confirmation, and the location editor's "bins of this location"
 * lists that location's bins.
 */
public class BinsTest
{
	private static InventoryFacade inventory()
	{
		return ZkTestSupport.getApplicationContext().getBean("omsInventoryRestClient", InventoryFacade.class);
	}

	/**
	 * The codes are sorted so that the comparison with an expected list does not depend on the
	 * order in which the client returns bins.
	 */
	private static List<String> binCodes()
	{
		final BinQueryObject query = new BinQueryObject();
		query.setLocationId("LOC_NYC");
		return inventory().findBinsByQuery(query).getResults().stream().map(Bin::getBinCode).sorted().collect(Collectors.toList());
	}

	private static List<String> labels(final Component root)
	{
		// Collects the text of every Label under the root; the tests use it to see what the detail
		// area shows.
		return Ui.find(root, Label.class, l -> true).stream().map(Label::getValue).collect(Collectors.toList());
	}

	@Test
	public void binIsCreatedInThePopupAndDeletedFromTheList() throws Exception
	{
		try
		{
			createAndDeleteBin();
		}
		finally
		{
			// Bin.idOf combines the location id and the bin code into the key the store uses for
			// the bin.
			ZkTestSupport.getApplicationContext().getBean(OmsStore.class).remove(Bin.class, Bin.idOf("LOC_NYC", "NYC-09"));
		}
	}

	private static void createAndDeleteBin() throws Exception
	{
		ZkTestSupport.run(page -> {
			final ZkTestSupport.Probe searchLogic = ZkTestSupport.probe("searchLogic");
			final ZkTestSupport.TestWidget list = ZkTestSupport.buildWidget("listView");
			// These widgets are built for the layout's connections only, and their roots are never
			// used.
			ZkTestSupport.buildWidgets("unsavedStateHandler", "omsNavigation", "beanEditorFilter");
			final Component detail = ZkTestSupport.buildWidget("beanEditor").getRoot();
			// The popup's Window is looked up under the built root so that its visibility can be
			// checked.
			final Window popup = Ui.find(ZkTestSupport.buildWidget("binCreatePopup").getRoot(), Window.class, w -> true).get(0);
			final Component editor = ZkTestSupport.buildWidget("binCreateEditor").getRoot();
			final BinQueryObject all = new BinQueryObject();
			// Gives the list view a page of all stored bins, so it has rows and actions to offer.
			Ui.input(list, "resultPage", new ResultPage(10, 0, 7, "Bin", inventory().findBinsByQuery(all).getResults()));

			Ui.click(list.getRoot(), "New bin");
			assertTrue(popup.isVisible());
			Ui.type(editor, "toEdit.binCode", "NYC-09");
			Ui.type(editor, "toEdit.locationId", "LOC_NYC");
			Ui.click(editor, "Create");
			// Create stores the new bin, hides the popup and sends exactly one refresh to the
			// search logic.
			assertEquals(List.of("NYC-01", "NYC-02", "NYC-09"), binCodes());
			assertFalse(popup.isVisible());
			assertEquals(1, searchLogic.received("refresh").size());

			// The list is fed again so that the new bin has a row to select; the select event is
			// what brings the bin into the detail editor.
			Ui.input(list, "resultPage", new ResultPage(10, 0, 8, "Bin", inventory().findBinsByQuery(all).getResults()));
			final Listbox rows = Ui.find(list.getRoot(), Listbox.class, l -> true).get(0);
			rows.setSelectedItem(Ui.find(rows, Listitem.class, i -> "NYC-09".equals(((Bin) i.getValue()).getBinCode())).get(0));
			Ui.send(new Event(Events.ON_SELECT, rows));
			assertTrue(labels(detail).contains("NYC-09"));
			Ui.click(list.getRoot(), "Delete bin");
			// Delete first asks for confirmation, and answering Yes carries it out.
			Ui.answer("Yes");
			assertEquals(List.of("NYC-01", "NYC-02"), binCodes());
			// The refresh sent after the deletion carries the deleted bin itself.
			assertEquals("NYC-09", ((Bin) searchLogic.last("refresh")).getBinCode());
			// the detail area shows the deleted bin no more
			assertTrue(labels(detail).stream().noneMatch(text -> text.contains("NYC-09")));
		});
	}

	@Test
	public void locationEditorListsTheBinsOfItsLocation() throws Exception
	{
		ZkTestSupport.run(page -> {
			final ZkTestSupport.Probe list = ZkTestSupport.probe("listView");
			ZkTestSupport.probe("omsNavigation");
			ZkTestSupport.buildWidget("searchAdapter");
			ZkTestSupport.buildWidget("search");
			ZkTestSupport.buildWidget("searchLogic");
			final ZkTestSupport.TestWidget editor = ZkTestSupport.buildWidget("beanEditor");
			// The editor is given LOC_NYC, whose two bins the action must list.
			Ui.input(editor, "toEdit", inventory().getStockRoomLocationByLocationId("LOC_NYC"));

			Ui.click(editor.getRoot(), "Bins of this location");
			// The action's result reaches the list view as a Bin result page that holds only this
			// location's bins.
			final ResultPage bins = (ResultPage) list.last("resultPage");
			assertEquals("Bin", bins.getElementType());
			assertEquals(List.of("NYC-01", "NYC-02"),
					bins.getElements().stream().map(b -> ((Bin) b).getBinCode()).collect(Collectors.toList()));
		});
	}
}
