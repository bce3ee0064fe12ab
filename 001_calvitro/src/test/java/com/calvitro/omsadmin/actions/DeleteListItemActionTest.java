/*
 * Checks DeleteListItemAction and the deleteActionContext bean against formulas kept by the
 * omsAtsRestClient facade. One test shows that a row type with no strategy is refused and left in
 * place. The other creates two formulas, checks both rows with one action instance, then performs
 * on the first and asserts that only that formula is gone. The finally block deletes every formula
 * whose id starts with TEST_, so anything these tests create must keep that prefix.
 */
package com.calvitro.omsadmin.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.oms.api.ats.AtsFacade;
import com.calvitro.oms.domain.ats.AtsFormula;
import com.calvitro.omsadmin.deletestrategy.DeleteActionContext;

import java.util.Collections;

import org.junit.Test;

/**
 * The delete strategy is chosen by the simple class name of the row (AtsFormula, InventoryRuleHelper: see the ATS
 * formula and inventory rule tests); anything else is neither offered nor deleted.
 */
public class DeleteListItemActionTest
{
	@Test
	public void deletesOnlyTheRowTypesItHasAStrategyFor() throws Exception
	{
		ZkTestSupport.run(page -> {
			// The row here is the String "DEFAULT", and String has no strategy, so canPerform has
			// to answer false.
			assertFalse(new DeleteListItemAction().canPerform(new ActionContext<>("DEFAULT", "delete", Collections.emptyMap(),
					key -> key)));

			final AtsFacade formulas = ZkTestSupport.getApplicationContext().getBean("omsAtsRestClient", AtsFacade.class);
			// The formula count is taken before and after, which shows that delete with the type
			// name String removed nothing.
			final int count = formulas.findAllFormulas().size();
			ZkTestSupport.getApplicationContext().getBean("deleteActionContext", DeleteActionContext.class).delete("DEFAULT",
					"String");
			assertEquals(count, formulas.findAllFormulas().size());
		});
	}

	@Test
	public void deletesTheRowItPerformsOnThoughAnotherRowWasCheckedLast() throws Exception
	{
		// The facade and both formulas are set up outside run, so the finally block can still
		// reach them if run throws.
		final AtsFacade formulas = ZkTestSupport.getApplicationContext().getBean("omsAtsRestClient", AtsFacade.class);
		final AtsFormula chosen = formula(formulas, "TEST_CHOSEN");
		final AtsFormula other = formula(formulas, "TEST_OTHER");
		try
		{
			ZkTestSupport.run(page -> {
				final DeleteListItemAction delete = new DeleteListItemAction();
				final ActionContext<Object> chosenRow = new ActionContext<>(chosen, "delete", Collections.emptyMap(), key -> key);
				assertTrue(delete.canPerform(chosenRow));
				// the same action instance checks another row before the user confirms the delete of the first
				assertTrue(delete.canPerform(new ActionContext<>(other, "delete", Collections.emptyMap(), key -> key)));
				// perform gets the first row's context after the second row was checked last; the
				// two asserts below fail if the action deletes the last checked row instead of its
				// own argument.
				delete.perform(chosenRow);
				assertFalse(formulas.findAllFormulas().stream().anyMatch(f -> "TEST_CHOSEN".equals(f.getAtsId())));
				assertTrue(formulas.findAllFormulas().stream().anyMatch(f -> "TEST_OTHER".equals(f.getAtsId())));
			});
		}
		finally
		{
			formulas.findAllFormulas().stream().map(AtsFormula::getAtsId).filter(id -> id.startsWith("TEST_"))
					.forEach(formulas::deleteFormula);
		}
	}

	/**
	 * Creates and stores a formula whose id and name are both atsId, with a one-term formula, and
	 * returns the local object that the rows then wrap.
	 */
	private static AtsFormula formula(final AtsFacade formulas, final String atsId)
	{
		final AtsFormula formula = new AtsFormula();
		formula.setAtsId(atsId);
		formula.setName(atsId);
		formula.setFormula("I[ON_HAND]");
		formulas.createFormula(formula);
		return formula;
	}
}
