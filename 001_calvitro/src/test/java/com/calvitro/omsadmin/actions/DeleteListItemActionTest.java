package com.calvitro.omsadmin.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.oms.api.ats.AtsFacade;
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
			assertFalse(new DeleteListItemAction().canPerform(new ActionContext<>("DEFAULT", "delete", Collections.emptyMap(),
					key -> key)));

			final AtsFacade formulas = ZkTestSupport.getApplicationContext().getBean("omsAtsRestClient", AtsFacade.class);
			final int count = formulas.findAllFormulas().size();
			ZkTestSupport.getApplicationContext().getBean("deleteActionContext", DeleteActionContext.class).delete("DEFAULT",
					"String");
			assertEquals(count, formulas.findAllFormulas().size());
		});
	}
}
