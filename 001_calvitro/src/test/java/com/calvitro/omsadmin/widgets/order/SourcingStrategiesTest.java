/*
 * Checks the order-line level of the sourcing strategies widget against the stored tenant
 * preferences. The view model loads the strategies stored under sourcinglevel.orderline, reorders
 * them and saves them back as one comma-separated value. The value is read before the run and
 * written back in finally, so the shared preference is left as it was found even when an assertion
 * fails.
 */
package com.calvitro.omsadmin.widgets.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.oms.api.preference.PreferenceFacade;
import com.calvitro.oms.domain.preference.TenantPreference;
import com.calvitro.omsadmin.widgets.order.sourcing.OmsSourcingStrategiesVM;

import java.util.Arrays;

import org.junit.Test;

public class SourcingStrategiesTest
{
	@Test
	public void reorderAndSaveStrategies() throws Exception
	{
		final PreferenceFacade preferences = ZkTestSupport.getApplicationContext().getBean("omsTenantRestClient",
				PreferenceFacade.class);
		final String before = preferences.getTenantPreferenceByKey("sourcinglevel.orderline").getValue();
		try
		{
			ZkTestSupport.run(page -> {
				final OmsSourcingStrategiesVM vm = ZkTestSupport.buildWidget("omsSourcingStrategies").getController();
				vm.setCurrentLevel(OmsSourcingStrategiesVM.Level.ORDERLINE);
				vm.changeLevel();
				assertEquals(Arrays.asList("ATS", "DISTANCE"), vm.getAssignedStrategiesList());
				// With ATS and DISTANCE as arguments, the two-item list [ATS, DISTANCE] turns into
				// [DISTANCE, ATS], which save() then stores as "DISTANCE,ATS".
				vm.insertToAssignedStrategiesList("ATS", "DISTANCE");
				assertEquals(Arrays.asList("DISTANCE", "ATS"), vm.getAssignedStrategiesList());
				assertFalse(vm.isSaveDisabled());
				vm.showConfirm(true);
				vm.save();
				assertEquals("DISTANCE,ATS", preferences.getTenantPreferenceByKey("sourcinglevel.orderline").getValue());
			});
		}
		finally
		{
			// Reads the preference again, so the update sends the stored object with only its
			// value reset.
			final TenantPreference preference = preferences.getTenantPreferenceByKey("sourcinglevel.orderline");
			preference.setValue(before);
			preferences.updateTenantPreference(preference);
		}
	}
}
