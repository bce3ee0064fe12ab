/*
 * Three ZK integration tests, each run inside ZkTestSupport.run. Each test builds the widgets of
 * the reference-choosing chain by name, drives them through clicks or socket inputs, and then
 * reads what the probes recorded. The first test picks two of three locations in the dual listbox
 * and checks the criterion the search sends. The second picks one location in single mode and
 * checks the item-location result page. The third feeds the reference selector directly and checks
 * the bean editor's object. In every test the probes are created before the widgets they listen
 * to.
 */
package com.calvitro.oms.widgets.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvitro.backoffice.testsupport.Ui;
import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.tree.node.TypeNode;
import com.calvitro.cockpitng.uiadapter.impl.UIObject;
import com.calvitro.cockpitng.widgets.common.beaneditor.BeanEditorController;
import com.calvitro.cockpitng.widgets.common.duallistbox.DualListRowData;
import com.calvitro.cockpitng.widgets.common.duallistbox.DualListboxController;
import com.calvitro.cockpitng.widgets.common.referenceselector.ReferenceSelectorData;
import com.calvitro.cockpitng.widgets.common.searchwidget.ResultPage;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchCriterion;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchQuery;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultSearchQuery;
import com.calvitro.oms.api.inventory.InventoryFacade;
import com.calvitro.oms.domain.inventory.ItemLocation;
import com.calvitro.oms.domain.inventory.Location;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Image;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Toolbarbutton;
import org.zkoss.zul.Window;

/**
 * Choosing references as the layout joins it: the search widget's reference editor asks the reference selector, which
 * searches in a popup and shows the result in the dual listbox; the chosen items go back to the search (or, sent to its
 * referenceValue input, to the bean editor).
 */
public class ReferenceSelectionTest
{
	@Test
	public void locationsPickedInTheDualListboxNarrowTheOrderSearch() throws Exception
	{
		ZkTestSupport.run(page -> {
			final ZkTestSupport.Probe logic = ZkTestSupport.probe("searchLogic");
			final ZkTestSupport.TestWidget search = ZkTestSupport.buildWidget("search");
			// The predicate accepts any Window, so the first Window under the popup widget's root
			// is taken. Its visibility shows whether the selector is open.
			final Window popup = Ui.find(ZkTestSupport.buildWidget("referencePopup").getRoot(), Window.class, w -> true).get(0);
			// These widgets are built without a handle kept. They only have to exist so the
			// request can pass from the search through the selector to the dual listbox.
			ZkTestSupport.buildWidget("referenceSelector");
			ZkTestSupport.buildWidget("referenceSearch");
			ZkTestSupport.buildWidget("referenceSearchLogic");
			final ZkTestSupport.TestWidget dual = ZkTestSupport.buildWidget("dualListbox");
			final DefaultSearchQuery orders = new DefaultSearchQuery();
			orders.setTypeCode("Order");
			// The search receives an Order query first, so its fields include the reference field
			// whose request button is clicked next.
			Ui.input(search, "initialSearchQuery", orders);

			// The request button is found by its sclass. Clicking it should open the popup, which
			// the next line checks.
			Ui.send(new Event(Events.ON_CLICK, Ui.find(search.getRoot(), Toolbarbutton.class,
					b -> "yw-reference-value-request-btn".equals(b.getSclass())).get(0)));
			assertTrue(popup.isVisible());
			final DualListboxController vm = dual.getController();
			final List<DualListRowData> candidates = vm.getCandidateModel();
			// The candidates are three locations. Rows 0 and 2 are selected together and moved to
			// the chosen side.
			assertEquals(3, candidates.size());
			vm.setSelectedCandidateItems(new LinkedHashSet<>(List.of(candidates.get(0), candidates.get(2))));
			Ui.click(dual.getRoot(), "Move");
			// Once row 2 has been moved, its candidate row is disabled, so it cannot be chosen
			// twice.
			assertTrue(vm.isRowDisabled(candidates.get(2)));
			Ui.click(dual.getRoot(), "OK");
			assertFalse(popup.isVisible());

			// The recorded query holds an orderLocations criterion whose value is the chosen
			// Location objects. Row 0 gives LOC_BOSTON and row 2 gives LOC_STORE_MONTREAL, in that
			// order.
			Ui.click(search.getRoot(), "Search");
			final SearchCriterion locations = ((SearchQuery) logic.last("searchQuery")).getCriteria().stream()
					.filter(c -> "orderLocations".equals(c.getFieldName())).findFirst().get();
			final List<String> ids = new ArrayList<>();
			// The criterion value is untyped here, so it is walked as an Iterable and each element
			// is cast to Location.
			for (final Object location : (Iterable<?>) locations.getValue())
			{
				ids.add(((Location) location).getLocationId());
			}
			assertEquals(List.of("LOC_BOSTON", "LOC_STORE_MONTREAL"), ids);

			// emptied, the field asks again with nothing chosen
			Ui.send(new Event(Events.ON_CLICK,
					Ui.find(search.getRoot(), Image.class, i -> "ye-reset-ref-editor".equals(i.getSclass())).get(0)));
			// The request is sent again after the reset image is clicked. An empty chosen model
			// shows that the reset also dropped the earlier choice.
			Ui.send(new Event(Events.ON_CLICK, Ui.find(search.getRoot(), Toolbarbutton.class,
					b -> "yw-reference-value-request-btn".equals(b.getSclass())).get(0)));
			assertTrue(vm.getChosenDataModel().isEmpty());
		});
	}

	@Test
	public void oneLocationChosenInTheSimpleFieldNarrowsTheItemLocations() throws Exception
	{
		ZkTestSupport.run(page -> {
			final ZkTestSupport.Probe list = ZkTestSupport.probe("listView");
			// The adapter turns the item-locations node into the initial query. Unfiltered, the
			// list receives 16 item locations.
			final ZkTestSupport.TestWidget adapter = ZkTestSupport.buildWidget("searchAdapter");
			final ZkTestSupport.TestWidget search = ZkTestSupport.buildWidget("search");
			ZkTestSupport.buildWidgets("searchLogic", "referencePopup", "referenceSelector", "referenceSearch",
					"referenceSearchLogic");
			final ZkTestSupport.TestWidget dual = ZkTestSupport.buildWidget("dualListbox");
			adapter.input("nodeSelected", new TypeNode("oms.inventory.itemlocationbylocation", "ItemLocationByLocation"));
			assertEquals(16, ((ResultPage) list.last("resultPage")).getTotalNumberOfElements());

			// the simple area's field, in single mode: the radio of a found row, then OK
			Ui.send(new Event(Events.ON_CLICK, Ui.find(search.getRoot(), Toolbarbutton.class,
					b -> "yw-reference-value-request-btn".equals(b.getSclass())).get(0)));
			final DualListboxController vm = dual.getController();
			// In single mode only the row whose Location id is LOC_NYC is selected, and no Move is
			// needed before OK.
			vm.setSelectedCandidateItems(new LinkedHashSet<>(vm.getCandidateModel().stream()
					.filter(row -> "LOC_NYC".equals(((Location) row.getData()).getLocationId())).collect(Collectors.toList())));
			Ui.click(dual.getRoot(), "OK");
			// The field then shows the chosen location's name in one of its textboxes.
			assertTrue(Ui.find(search.getRoot(), Textbox.class, t -> "New York Warehouse".equals(t.getValue())).size() > 0);

			Ui.click(search.getRoot(), "Search");
			// Each result element is a UIObject wrapping an ItemLocation. distinct collapses the
			// ids, so a single LOC_NYC means every row on the page belongs to it.
			final List<String> locations = ((ResultPage) list.last("resultPage")).getElements().stream()
					.map(i -> ((ItemLocation) ((UIObject<?>) i).getOriginal()).getLocationId()).distinct().collect(Collectors.toList());
			assertEquals(List.of("LOC_NYC"), locations);
			// Five of the 16 item locations remain.
			assertEquals(5, ((ResultPage) list.last("resultPage")).getTotalNumberOfElements());
		});
	}

	@Test
	public void chosenItemsBecomeTheBeanEditorsFieldValue() throws Exception
	{
		ZkTestSupport.run(page -> {
			final ZkTestSupport.Probe search = ZkTestSupport.probe("search");
			ZkTestSupport.probe("referenceSearch");
			final ZkTestSupport.TestWidget selector = ZkTestSupport.buildWidget("referenceSelector");
			final ZkTestSupport.TestWidget editor = ZkTestSupport.buildWidget("beanEditor");
			// The same Location instance is given to the editor and later compared, so the
			// editor's write lands on this object.
			final Location boston = ZkTestSupport.getApplicationContext()
					.getBean("omsInventoryRestClient", InventoryFacade.class).getStockRoomLocationByLocationId("LOC_BOSTON");
			Ui.input(editor, "toEdit", boston);

			// The request carries the current base stores, the reference type code and the edited
			// property name.
			selector.input("referenceValueRequest",
					new ReferenceSelectorData<>(new ArrayList<>(boston.getBaseStores()), "BaseStore", "baseStores"));
			// The items arrive as the dual listbox would send them after OK.
			selector.input("outputItemsFromDual", List.of("calvitro-ca", "calvitro-us"));
			// The probed search records referenceValues, and that value is handed to the editor's
			// referenceValue input.
			Ui.input(editor, "referenceValue", search.last("referenceValues"));

			assertEquals(Set.of("calvitro-ca", "calvitro-us"), boston.getBaseStores());
			// The editor's object state lists baseStores among its changes, so the edit counts as
			// unsaved.
			assertTrue(((BeanEditorController) editor.getController()).getObjectState().getChangesValues()
					.containsKey("baseStores"));
		});
	}
}
