package com.calvitro.omsadmin.widgets.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.oms.api.order.OrderFacade;
import com.calvitro.oms.domain.order.OrderLineQuantityStatus;
import com.calvitro.omsadmin.widgets.order.orderlinequantity.OmsOrderLineQuantityStatusManagerVM;

import org.junit.Test;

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
			vm.saveOlq();
			assertEquals("Parked", stored("TEST_PARKED").getDescription());

			// selecting the status in the list: it stays selected and is the one updated
			final OrderLineQuantityStatus selected = vm.getOlqStatusList().stream()
					.filter(s -> "TEST_PARKED".equals(s.getStatusCode())).findFirst().get();
			vm.setCurrentOlqStatus(selected);
			assertSame(selected, vm.getCurrentOlqStatus());
			vm.setCurrentOlqLocalizedDescription("Parked for later");
			vm.setActive(true);
			vm.showConfirm(true);
			vm.saveOlq();
			assertEquals("Parked for later", stored("TEST_PARKED").getDescription());
			assertTrue(stored("TEST_PARKED").getActive());
		});
	}

	private static OrderLineQuantityStatus stored(final String code)
	{
		return ZkTestSupport.getApplicationContext().getBean("omsOrderRestClient", OrderFacade.class)
				.findAllOrderLineQuantityStatuses().stream().filter(s -> code.equals(s.getStatusCode())).findFirst().get();
	}
}
