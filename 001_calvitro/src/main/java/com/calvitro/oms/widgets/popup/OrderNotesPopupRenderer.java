/*
 * Renders a return order line's list cell as the line's SKU id, with a hover popup that holds the
 * order line note. render builds content only for a ListViewRendererContext and otherwise just
 * logs a warning, leaving the cell empty. renderInfo adds the SKU label and popup to one Hlayout,
 * then puts mouse-over and mouse-out listeners on it that open and close that popup.
 */
package com.calvitro.oms.widgets.popup;

import com.calvitro.cockpitng.widgets.common.listview.renderer.custom.ListViewRendererContext;
import com.calvitro.cockpitng.widgets.common.renderer.CustomRenderer;
import com.calvitro.cockpitng.widgets.common.renderer.RendererContext;
import com.calvitro.oms.domain.returns.ReturnOrderLine;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.MouseEvent;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Popup;

/**
 * Custom renderer for displaying the order line note of a return order line in a popup
 */
public class OrderNotesPopupRenderer implements CustomRenderer<ReturnOrderLine, Listcell>
{
	private static final Logger LOG = LoggerFactory.getLogger(OrderNotesPopupRenderer.class);

	@Override
	public void render(final Listcell cell, final ReturnOrderLine returnOrderLine, final RendererContext context)
	{
		if (context instanceof ListViewRendererContext)
		{
			final Hlayout container = new Hlayout();
			// The container is attached to the cell before renderInfo fills it, so the label and
			// popup added later land inside the cell.
			container.setParent(cell);

			renderInfo(returnOrderLine, container);
		}
		else
		{
			LOG.warn(
					"Wrong context passed. Required instance of " + ListViewRendererContext.class.getName()
							+ ". Check configuration for potential problems.");
		}
	}

	private void renderInfo(final ReturnOrderLine returnOrderLine, final Hlayout container)
	{
		final Label description = new Label();
		description.setValue(returnOrderLine.getOrderLine().getSkuId());
		description.setParent(container);
		final Div div = new Div();

		final Popup popup = new Popup();

		final Label orderLineNote = new Label();
		// StringUtils.isEmpty is true for both null and "", so the popup gets content and joins
		// the container only when the line has a real note.
		if (!StringUtils.isEmpty(returnOrderLine.getOrderLine().getNote()))
		{
			orderLineNote.setValue(returnOrderLine.getOrderLine().getNote());
			div.appendChild(orderLineNote);
			popup.appendChild(div);
			container.appendChild(popup);
		}
		else
		{
			container.removeChild(popup);
		}

		container.addEventListener(Events.ON_MOUSE_OVER, new EventListener<MouseEvent>()
		{
			@Override
			public void onEvent(final MouseEvent mouseEvent)
			{
				// Opens the popup beside the container's end edge, vertically centred; both
				// listeners share the popup instance created for this cell.
				popup.open(container, "end_center");
			}
		});

		container.addEventListener(Events.ON_MOUSE_OUT, new EventListener<MouseEvent>()
		{
			@Override
			public void onEvent(final MouseEvent mouseEvent)
			{
				popup.close();
			}
		});
	}
}
