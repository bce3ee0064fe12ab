/*
 * Drives the ATS formula list and editor view models directly and reads the stored formulas back
 * through the omsAtsRestClient facade. The first test fills status and operator slots, saves,
 * selects the saved formula in the list so that the editor switches to update, renames it, and
 * deletes it with the row action. The second loads formulas with fetchAtsFormula and checks that
 * the slots join back into the same string. It then checks revert and refresh.
 */
package com.calvitro.omsadmin.widgets.ats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.oms.api.ats.AtsFacade;
import com.calvitro.oms.domain.ats.AtsFormula;
import com.calvitro.oms.domain.inventory.ItemStatus;
import com.calvitro.oms.domain.order.OrderLineQuantityStatus;
import com.calvitro.omsadmin.actions.DeleteListItemAction;

import java.util.Collections;

import org.junit.Test;

/**
 * The ATS formula list and editor as the layout joins them (socket selectedFormula, global event
 * ATSConfigurationUpdatedEvent), and the row action that deletes a formula.
 */
public class AtsFormulaTest
{
	@Test
	public void createUpdateAndDeleteFormula() throws Exception
	{
		ZkTestSupport.run(page -> {
			final OmsAtsConfigurationListVM list = ZkTestSupport.buildWidget("omsAtsConfigurationList").getController();
			final OmsATSConfigurationVM editor = ZkTestSupport.buildWidget("omsAtsConfiguration").getController();
			editor.setAtsId("TEST_ATS");
			editor.setAtsName("Test");
			// Slot 0 holds a status; more() adds an operator slot and a status slot, so indexes 1
			// and 2 give the "+" and ALLOCATED terms of I[ON_HAND]+O[ALLOCATED].
			editor.updateSelectedItems(0, status(editor, "ON_HAND"));
			editor.more();
			editor.updateOperation(1, "+");
			editor.updateSelectedItems(2, status(editor, "ALLOCATED"));
			// Passing true makes save store the formula; at the later showConfirm(false), the same
			// save reverts instead.
			editor.showConfirm(true);
			assertTrue(editor.save());
			assertEquals("I[ON_HAND]+O[ALLOCATED]", stored("TEST_ATS").getFormula());

			// the list reloads on the editor's event; selecting the formula there loads it into the editor
			final AtsFormula listed = list.getListOfFormulas().stream().filter(f -> "TEST_ATS".equals(f.getAtsId()))
					.findFirst().get();
			// Selecting in the list loads the formula into the editor and turns on isUpdate, so
			// the next save changes TEST_ATS in place.
			list.updateFormulaLabel(listed);
			assertTrue(editor.isUpdate());
			editor.setAtsName("Renamed");
			editor.showConfirm(true);
			assertTrue(editor.save());
			assertEquals("Renamed", stored("TEST_ATS").getName());
			// The unchanged formula shows that the update keeps the slots loaded from the list and
			// does not rebuild them.
			assertEquals("I[ON_HAND]+O[ALLOCATED]", stored("TEST_ATS").getFormula());

			final ActionContext<Object> row = new ActionContext<>(listed, "delete", Collections.emptyMap(), key -> key);
			final DeleteListItemAction delete = new DeleteListItemAction();
			// canPerform runs before perform, in the order the row's action component uses.
			assertTrue(delete.canPerform(row));
			assertEquals(ActionResult.SUCCESS, delete.perform(row).getResultCode());
			assertFalse(facade().findAllFormulas().stream().anyMatch(f -> "TEST_ATS".equals(f.getAtsId())));
		});
	}

	@Test
	public void parsesFormulaIntoSlotsAndBack() throws Exception
	{
		ZkTestSupport.run(page -> {
			final OmsATSConfigurationVM editor = ZkTestSupport.buildWidget("omsAtsConfiguration").getController();
			// The second case ends in -T, which is held by isThreshold and not by a slot; the
			// assert adds "-T" back when rebuilding the string.
			for (final String formula : new String[] { "I[ON_HAND]+F[IN_TRANSIT]-O[ALLOCATED]", "I[ON_HAND]-T" })
			{
				final AtsFormula atsFormula = new AtsFormula();
				atsFormula.setAtsId("ANY");
				atsFormula.setName("Any");
				atsFormula.setFormula(formula);
				editor.fetchAtsFormula(atsFormula);
				assertEquals(formula, String.join("", editor.getSelectedKeys()) + (editor.isThreshold() ? "-T" : ""));
				// Each selected key has exactly one matching entry in the formula list.
				assertEquals(editor.getSelectedKeys().size(), editor.getFormulaList().size());
			}

			// a confirmed Revert brings the loaded formula back even with a field left blank
			editor.setAtsName("");
			editor.showConfirm(false);
			editor.save();
			assertEquals("Any", editor.getAtsName());

			// Refresh leaves the form with its one status slot
			editor.refresh();
			// After refresh, one empty key is left, not an empty list.
			assertEquals(Collections.singletonList(""), editor.getSelectedKeys());
			assertEquals(1, editor.getFormulaList().size());
		});
	}

	/**
	 * The status list mixes ItemStatus and OrderLineQuantityStatus, and the cast assumes no other
	 * type; get() throws if no status has the code.
	 */
	private static Object status(final OmsATSConfigurationVM editor, final String code)
	{
		return editor.getStatusList().stream()
				.filter(s -> code.equals(s instanceof ItemStatus ? ((ItemStatus) s).getStatusCode()
						: ((OrderLineQuantityStatus) s).getStatusCode()))
				.findFirst().get();
	}

	private static AtsFormula stored(final String atsId)
	{
		return facade().findAllFormulas().stream().filter(f -> atsId.equals(f.getAtsId())).findFirst().get();
	}

	private static AtsFacade facade()
	{
		return ZkTestSupport.getApplicationContext().getBean("omsAtsRestClient", AtsFacade.class);
	}
}
