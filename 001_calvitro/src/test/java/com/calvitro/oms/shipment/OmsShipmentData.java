package com.calvitro.oms.shipment;

import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;

import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.oms.domain.order.Order;
import com.calvitro.oms.domain.order.OrderLineQuantity;
import com.calvitro.oms.domain.shipping.Shipment;
import com.calvitro.oms.stub.OmsStore;
import com.calvitro.oms.ui.api.shipment.ShipmentDetail;
import com.calvitro.oms.ui.api.shipment.UiShipmentFacade;


/**
 * The shipment tests change the OMS replacement's sample shipments (confirm, split, reallocate ...). This rule puts
 * the orders, their order-line quantities and the shipments back as they were before each test (copied in one deep
 * copy, so the orders' lines and the store keep sharing the same quantities), so other tests see the sample data.
 */
public class OmsShipmentData extends ExternalResource
{
	private List<Object> saved;

	private static OmsStore store()
	{
		return ZkTestSupport.getApplicationContext().getBean(OmsStore.class);
	}

	/**
	 * @return the shipment detail of the sample shipment, as the shipment editor gets it
	 */
	public static ShipmentDetail detail(final String shipmentId)
	{
		return ZkTestSupport.getApplicationContext().getBean("omsUiShipmentRestClient", UiShipmentFacade.class)
				.getShipmentDetailById(shipmentId);
	}

	@Override
	protected void before()
	{
		final List<Object> all = new ArrayList<>(store().all(Order.class));
		all.addAll(store().all(OrderLineQuantity.class));
		all.addAll(store().all(Shipment.class));
		saved = OmsStore.copy(all);
	}

	@Override
	protected void after()
	{
		final OmsStore store = store();
		store.all(Order.class).forEach(order -> store.remove(Order.class, order.getOrderId()));
		store.all(OrderLineQuantity.class).forEach(olq -> store.remove(OrderLineQuantity.class, olq.getOlqId()));
		store.all(Shipment.class).forEach(shipment -> store.remove(Shipment.class, shipment.getShipmentId()));
		for (final Object entity : saved)
		{
			if (entity instanceof OrderLineQuantity)
			{
				store.put(OrderLineQuantity.class, ((OrderLineQuantity) entity).getOlqId(), (OrderLineQuantity) entity);
			}
			else
			{
				store.putEntity((com.calvitro.commons.dto.EntityDto) entity);
			}
		}
	}
}
