/*
 * Drives the bean editor widget inside a ZK execution to create and edit stock locations, then
 * checks what the save and cancel actions leave in the store and in the editor. Fields are set
 * through Ui.type and Ui.check on property paths such as toEdit.storeName. saveEnabled() reads
 * whether the Save button is enabled, which is how the tests observe validation. The two tests
 * that change stored data restore it in finally: the new location is removed, and LOC_NYC is put
 * back as it was read before the edit.
 */
package com.calvitro.oms.widgets.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvitro.backoffice.testsupport.Ui;
import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.widgets.common.beaneditor.BeanEditorController;
import com.calvitro.cockpitng.widgets.common.searchwidget.ResultPage;
import com.calvitro.oms.api.inventory.InventoryFacade;
import com.calvitro.oms.domain.inventory.Location;
import com.calvitro.oms.domain.inventory.LocationQueryObject;
import com.calvitro.oms.domain.locationrole.LocationRole;
import com.calvitro.oms.stub.OmsStore;

import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.zkoss.zk.ui.Component;

/**
 * Creating and editing stock locations in the common bean editor of the detail area, as the layout joins it: the
 * list view's "new location" action, the location fields of config/beaneditor-config.xml with their editors,
 * validators and view states, and the save and cancel actions of config/locations-actions-config.xml.
 */
public class LocationEditorTest
{
	private static InventoryFacade inventory()
	{
		return ZkTestSupport.getApplicationContext().getBean("omsInventoryRestClient", InventoryFacade.class);
	}

	/**
	 * True when the Save button is not disabled; the tests read it as the sign that the editor
	 * currently accepts the object.
	 */
	private static boolean saveEnabled(final Component editor)
	{
		return !Ui.button(editor, "Save").isDisabled();
	}

	@Test
	public void newLocationFromTheListIsSavedAndActivated() throws Exception
	{
		try
		{
			ZkTestSupport.run(page -> {
				final ZkTestSupport.Probe navigation = ZkTestSupport.probe("omsNavigation");
				final ZkTestSupport.TestWidget list = ZkTestSupport.buildWidget("listView");
				final Component editor = ZkTestSupport.buildWidget("beanEditor").getRoot();
				// Gives the list view a page of stored locations, as it would have after a search.
				Ui.input(list, "resultPage", new ResultPage(10, 0, 3, "Location",
						inventory().findStockRoomLocationsByQuery(new LocationQueryObject()).getResults()));

				Ui.click(list.getRoot(), "New location");
				Ui.type(editor, "toEdit.locationId", "LOC_TEST");
				Ui.type(editor, "toEdit.storeName", "Test store");
				Ui.type(editor, "toEdit.address.cityName", "Ottawa");
				// Id, name and city are filled in, yet Save stays disabled until a role is chosen.
				assertFalse("no role yet", saveEnabled(editor));
				// Checking the role option at index 1 sets the roles to PICKUP alone, as the
				// assertion below confirms.
				Ui.check(editor, "toEdit.locationRoles", 1, true);
				Ui.click(editor, "Save");

				final Location saved = inventory().getStockRoomLocationByLocationId("LOC_TEST");
				assertEquals("Test store", saved.getStoreName());
				assertEquals("Ottawa", saved.getAddress().getCityName());
				assertEquals(Collections.singleton(LocationRole.PICKUP), saved.getLocationRoles());
				// After the save, navigation is asked to refresh and activate an item equal to the
				// stored location.
				assertEquals(saved, navigation.last("refreshAndActivateItem"));
			});
		}
		finally
		{
			ZkTestSupport.getApplicationContext().getBean(OmsStore.class).remove(Location.class, "LOC_TEST");
		}
	}

	@Test
	public void editedLocationIsSavedOnlyWithARoleAndValidFields() throws Exception
	{
		// Kept so that the finally block can put LOC_NYC back after the save has changed it.
		final Location original = inventory().getStockRoomLocationByLocationId("LOC_NYC");
		try
		{
			ZkTestSupport.run(page -> {
				final ZkTestSupport.TestWidget widget = ZkTestSupport.buildWidget("beanEditor");
				final Component editor = widget.getRoot();
				Ui.input(widget, "toEdit", inventory().getStockRoomLocationByLocationId("LOC_NYC"));
				// A freshly loaded object with no changes leaves Save disabled.
				assertFalse("unchanged", saveEnabled(editor));

				// A single space counts as blank: the validator reports an issue on storeName, and
				// Save is disabled.
				Ui.type(editor, "toEdit.storeName", " ");
				assertTrue("the groovy validator refuses a blank name",
						((BeanEditorController) widget.getController()).getObjectState().getValidationIssues()
								.containsKey("storeName"));
				assertFalse(saveEnabled(editor));
				Ui.type(editor, "toEdit.storeName", "Brooklyn Warehouse");
				Ui.type(editor, "toEdit.email", "not an address");
				assertFalse("an invalid e-mail", saveEnabled(editor));
				Ui.type(editor, "toEdit.email", "brooklyn@calvitro.com");
				// Unchecking option 0 leaves no role, which by itself keeps Save disabled even
				// though name and e-mail are valid. Checking option 2 then sets the roles to
				// RETURN.
				Ui.check(editor, "toEdit.locationRoles", 0, false);
				assertFalse("no role left", saveEnabled(editor));
				Ui.check(editor, "toEdit.locationRoles", 2, true);
				Ui.click(editor, "Save");

				final Location saved = inventory().getStockRoomLocationByLocationId("LOC_NYC");
				assertEquals("Brooklyn Warehouse", saved.getStoreName());
				assertEquals("brooklyn@calvitro.com", saved.getEmail());
				assertEquals(Collections.singleton(LocationRole.RETURN), saved.getLocationRoles());
			});
		}
		finally
		{
			// putEntity writes the kept original back over the edited LOC_NYC.
			ZkTestSupport.getApplicationContext().getBean(OmsStore.class).putEntity(original);
		}
	}

	@Test
	public void percentageThresholdSwitchesTheViewStateAndCancelRevertsIt() throws Exception
	{
		ZkTestSupport.run(page -> {
			final ZkTestSupport.TestWidget widget = ZkTestSupport.buildWidget("beanEditor");
			final Component editor = widget.getRoot();
			final Location boston = inventory().getStockRoomLocationByLocationId("LOC_BOSTON");
			Ui.input(widget, "toEdit", boston);
			// Before the switch, the absolute threshold editor shows Boston's value 5.
			assertEquals(Integer.valueOf(5), Ui.editor(editor, "toEdit.absoluteThreshold").getValue());

			// Turning on the percentage threshold changes the model's viewState to rel-threshold.
			// In that state the absoluteThreshold editor is gone, and the bare Ui.editor call
			// below looks up the percentageThreshold editor.
			Ui.check(editor, "toEdit.usePercentageThreshold", 0, true);
			Ui.type(editor, "toEdit.storeName", "Boston");
			assertEquals("rel-threshold", widget.getWidgetInstanceManager().getModel().getValue("viewState", String.class));
			assertTrue(Ui.find(editor, com.calvitro.cockpitng.components.Editor.class,
					e -> "toEdit.absoluteThreshold".equals(e.getProperty())).isEmpty());
			Ui.editor(editor, "toEdit.percentageThreshold");

			// After cancel, the bean passed in holds its stored name and a false flag, and the
			// editor shows the stored name again. The absoluteThreshold editor can be found once
			// more, and the object state records no changes.
			Ui.click(editor, "Cancel changes");
			assertEquals("Boston Warehouse", boston.getStoreName());
			assertFalse(boston.getUsePercentageThreshold());
			assertEquals("Boston Warehouse", Ui.editor(editor, "toEdit.storeName").getValue());
			Ui.editor(editor, "toEdit.absoluteThreshold");
			final Set<String> changes = ((BeanEditorController) widget.getController()).getObjectState().getChangesValues()
					.keySet();
			assertTrue(changes.isEmpty());
		});
	}
}
