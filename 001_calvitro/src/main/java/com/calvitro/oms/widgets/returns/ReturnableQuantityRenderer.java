/*
 * Renders a return order line's returnable quantity as an integer box and publishes what is typed
 * through the returnableQuantityChange output socket. With a context other than
 * ListViewRendererContext nothing is rendered and nothing is logged.
 */
package com.calvitro.oms.widgets.returns;

import com.calvitro.cockpitng.widgets.common.listview.renderer.custom.ListViewRendererContext;
import com.calvitro.cockpitng.widgets.common.renderer.CustomRenderer;
import com.calvitro.cockpitng.widgets.common.renderer.RendererContext;
import com.calvitro.oms.domain.returns.ReturnOrderLine;

import java.util.Collections;

import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.InputEvent;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Intbox;
import org.zkoss.zul.Listcell;

/**
 * Renders an editable returnable quantity for a return order line and publishes every change of it.
 */
public class ReturnableQuantityRenderer implements CustomRenderer<ReturnOrderLine, Listcell>
{
	private static final String RETURNABLE_QUANTITY_CHANGE_SOCKET_OUT = "returnableQuantityChange";

	@Override
	public void render(final Listcell cell, final ReturnOrderLine returnOrderLine, final RendererContext context)
	{
		if (context instanceof ListViewRendererContext)
		{
			final Hlayout container = new Hlayout();
			container.setParent(cell);
			container.setSclass("yw-shipment-olq-container");

			final Intbox intbox = new Intbox();
			intbox.setParent(container);
			intbox.setConstraint("no negative,no empty");
			// The box starts at the line's current quantity, and no output is sent until the user
			// edits it.
			intbox.setValue(returnOrderLine.getQuantity().getValue());

			intbox.addEventListener(Events.ON_CHANGING, new EventListener<InputEvent>()
			{
				@Override
				public void onEvent(final InputEvent event) throws Exception
				{
					// Each event sends a one-entry map from the line to the event's raw String
					// value. That value is not checked here, so receivers must parse it and handle
					// blank or non-numeric text.
					context.sendOutput(RETURNABLE_QUANTITY_CHANGE_SOCKET_OUT,
							Collections.singletonMap(returnOrderLine, (Object) event.getValue()));
				}
			});
		}
	}

}
