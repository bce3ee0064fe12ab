/*
 * Renders an editable quantity box for an order shipment detail and reports to the
 * olqQuantityChange socket how much of the line's quantity would remain. The box starts at the
 * full available quantity, and a 0 is published at render to match that start. Each edit then
 * publishes either the remainder or -1 for input it cannot use.
 */
package com.calvitro.oms.widgets.shipment;

import com.calvitro.cockpitng.widgets.common.listview.renderer.custom.ListViewRendererContext;
import com.calvitro.cockpitng.widgets.common.renderer.CustomRenderer;
import com.calvitro.cockpitng.widgets.common.renderer.RendererContext;
import com.calvitro.oms.ui.api.shipment.OrderShipmentDetail;

import java.util.Collections;

import org.apache.commons.lang3.StringUtils;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.InputEvent;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Intbox;
import org.zkoss.zul.Listcell;

public class QuantityToConfirmRenderer implements CustomRenderer<OrderShipmentDetail, Listcell>
{
	private static final String QUANTITIES_SOCKET_OUT = "olqQuantityChange";

	@Override
	public void render(final Listcell cell, final OrderShipmentDetail orderShipmentDetail, final RendererContext context)
	{
		if (context instanceof ListViewRendererContext)
		{
			final Hlayout container = new Hlayout();
			container.setParent(cell);
			container.setSclass("yw-shipment-olq-container");

			final Intbox intbox = new Intbox();
			intbox.setParent(container);
			intbox.setConstraint("no negative,no empty");
			intbox.setValue(orderShipmentDetail.getOrderLineQuantity().getQuantity().getValue());

			//Seed initial value to 0
			context.sendOutput(QUANTITIES_SOCKET_OUT, Collections.singletonMap(orderShipmentDetail, (Object) 0));

			intbox.addEventListener(Events.ON_CHANGING, new EventListener<InputEvent>()
			{
				@Override
				public void onEvent(final InputEvent event) throws Exception
				{
					// The available quantity is read again on each event, so it reflects the
					// detail object at the time of the edit.
					final int quantityAvailable = orderShipmentDetail.getOrderLineQuantity().getQuantity().getValue();
					final String eventValue = event.getValue();

					//For a valid integer between 0 and the available quantity, publish the remaining difference,
					//otherwise publish -1
					if (StringUtils.isBlank(eventValue) || !isInteger(eventValue) || Integer.parseInt(eventValue) < 0
							|| Integer.parseInt(eventValue) > quantityAvailable)
					{
						// Example with 5 available: typing 7, -1, abc or nothing lands here and
						// publishes -1, while typing 3 goes to the else branch and publishes 2.
						context.sendOutput(QUANTITIES_SOCKET_OUT, Collections.singletonMap(orderShipmentDetail, (Object) (-1)));
					}
					else
					{
						context.sendOutput(QUANTITIES_SOCKET_OUT,
								Collections.singletonMap(orderShipmentDetail, (Object) (quantityAvailable - Integer.parseInt(eventValue))));
					}
				}
			});

		}
	}

	/**
	 * Accepts anything Integer.parseInt accepts, including a leading sign. It returns false
	 * instead of throwing for null, blank, non-numeric or out-of-int-range text.
	 */
	public static boolean isInteger(final String str)
	{
		try
		{
			Integer.parseInt(str);
			return true;
		}
		catch (final NumberFormatException exception)
		{
			return false;
		}
	}
}
