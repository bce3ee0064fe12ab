/*
 * Renders an order shipment detail's list cell as the order line note, with a popup shown while
 * the pointer is over the cell. render requires a ListViewRendererContext, in which case it styles
 * the cell and a new Hlayout container and hands the container to renderInfo; any other context
 * only logs a warning. renderInfo builds a speech-bubble Div and places it in a Popup under the
 * container. The bubble holds a fixed header, a fixed image and an info Div with a fixed title and
 * the note. Mouse-over and mouse-out listeners on the container then open and close that popup.
 */
package com.calvitro.oms.widgets.popup;

import com.calvitro.cockpitng.widgets.common.listview.renderer.custom.ListViewRendererContext;
import com.calvitro.cockpitng.widgets.common.renderer.CustomRenderer;
import com.calvitro.cockpitng.widgets.common.renderer.RendererContext;
import com.calvitro.oms.ui.api.shipment.OrderShipmentDetail;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.MouseEvent;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Image;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Popup;

public class PopupRenderer implements CustomRenderer<OrderShipmentDetail, Listcell> {
    private static final Logger LOG = LoggerFactory.getLogger(PopupRenderer.class);

    @Override
    public void render(final Listcell cell, final OrderShipmentDetail data, final RendererContext context) {
        if (context instanceof ListViewRendererContext) {
            cell.setSclass("yw-shipment-olq-cell");

            final Hlayout container = new Hlayout();
            container.setParent(cell);
            container.setSclass("yw-popup-container");

            renderInfo(data, container);
        } else {
            LOG.warn("Wrong context passed. Required instance of " + ListViewRendererContext.class.getName() + ". Check configuration for potential problems.");
        }
    }

    private void renderInfo(final OrderShipmentDetail data, final Hlayout container)
    {
        final Label description = new Label();
        // The note appears twice: inline in the cell here, and again inside the popup's info block
        // further down.
        description.setValue(data.getOrderLine().getNote());
        description.setParent(container);

        final Popup popup = new Popup();
        final Div speechBubble = new Div();

        popup.setSclass("yw-list-view-popup");

        final Label header = new Label();
        final Image productImage = new Image();
        header.setValue("Title");
        speechBubble.appendChild(header);

        header.setSclass("yw-list-view-popup-header");
        productImage.setSrc("/cng/img/test-popup.png");
        productImage.setSclass("yw-list-view-popup-product-image");
        speechBubble.appendChild(productImage);
        popup.appendChild(speechBubble);

        // The info block is appended to the bubble after the header and image, so it shows below
        // them in the popup.
        final Div div = new Div();
        div.setSclass("yw-list-view-popup-product-info");

        final Label title = new Label();
        title.setValue("title");
        title.setSclass("yw-list-view-popup-orderline-title");
        div.appendChild(title);

        final Label orderLineNote = new Label();
        orderLineNote.setValue(data.getOrderLine().getNote());
        orderLineNote.setSclass("yw-list-view-popup-orderline-note");
        div.appendChild(orderLineNote);
        speechBubble.appendChild(div);

        container.appendChild(popup);	//this sets the parent of the popup

        container.addEventListener(Events.ON_MOUSE_OVER, new EventListener<MouseEvent>()
        {
            @Override
            public void onEvent(final MouseEvent mouseEvent)
            {
                // "end_center" places the popup after the container's end edge, vertically
                // centred; each render call creates its own popup and pair of listeners.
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
