/*
 * Renders the location cell of a shipment detail row in a list view. Read-only columns show the
 * current location's text as a label, and editable columns show a read-only combobox. Both paths
 * find that text by matching the location of the row's order line quantity against the key ids of
 * the detail's location ATS map. The combobox gets its items from the shipment service when it is
 * first opened. On selection it sends the chosen item's ATS object to the "locationChange" output,
 * keyed by the row's detail.
 */
package com.calvitro.oms.widgets.location;

import com.calvitro.cockpitng.widgets.common.listview.renderer.custom.ListViewRendererContext;
import com.calvitro.cockpitng.widgets.common.renderer.CustomRenderer;
import com.calvitro.cockpitng.widgets.common.renderer.RendererContext;
import com.calvitro.oms.domain.ats.AtsLocalQuantities;
import com.calvitro.oms.shipment.LocationATS;
import com.calvitro.oms.shipment.ShipmentService;
import com.calvitro.oms.ui.api.shipment.OrderShipmentDetail;

import java.util.Collections;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Required;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.SelectEvent;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Comboitem;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listcell;

public class LocationRenderer implements CustomRenderer<OrderShipmentDetail, Listcell>
{
	private static final Logger LOG = LoggerFactory.getLogger(LocationRenderer.class);

	private ShipmentService shipmentService;

	@Override
	public void render(final Listcell cell, final OrderShipmentDetail data, final RendererContext context)
	{
		// Column editability can only be read from a ListViewRendererContext; any other context
		// leaves the cell untouched apart from a warning log.
		if (context instanceof ListViewRendererContext)
		{
			cell.setSclass("yw-shipment-olq-cell");
			final Hlayout container = new Hlayout();
			container.setParent(cell);
			container.setSclass("yw-shipment-olq-container");
			if (((ListViewRendererContext) context).getColumnConfiguration().isEditable())
			{
				renderEditableCombo(data, context, container);
			}
			else
			{
				renderStaticInfo(data, container);
			}
		}
		else
		{
			LOG.warn("Wrong context passed. Required instance of " + ListViewRendererContext.class.getName()
					+ ". Check configuration for potential problems.");
		}
	}

	private void renderStaticInfo(final OrderShipmentDetail data, final Hlayout container)
	{
		final Label label = new Label();
		label.setParent(container);
		// Takes the first entry whose key's location id equals the row's location; if none
		// matches, the label stays empty.
		for (final Map.Entry<AtsLocalQuantities, String>  val: data.getLocationATS().entrySet()){
			if (val.getKey().getLocationId().equals(data.getOrderLineQuantity().getLocation())){
				label.setValue(val.getValue());
				break;
			}
		}
	}

	private void renderEditableCombo(final OrderShipmentDetail data, final RendererContext context, final Hlayout container)
	{
		final Combobox combo = new Combobox();
		combo.setReadonly(true);
		combo.setSclass("yw-shipment-olq-combo");
		combo.setParent(container);

		// This is the same lookup as the static path; with no match the combo starts with no text.
		for (final Map.Entry<AtsLocalQuantities, String>  val: data.getLocationATS().entrySet()){
			if (val.getKey().getLocationId().equals(data.getOrderLineQuantity().getLocation())){
				combo.setValue(val.getValue());
				break;
			}
		}

		// Items are not built at render time, so the location query runs only for combos the user
		// actually opens.
		combo.addEventListener(Events.ON_OPEN,  new EventListener<Event>()
				{
			@Override
			public void onEvent(final Event event)
			{
				// items are filled on the first opening only; the listener removes itself afterwards
				for (final LocationATS location : shipmentService.getAllLocations(data))
				{
					// The item text is the description followed by the quantity of the first ATS
					// entry in parentheses, for example "Main (12)"; the ATS list must have at
					// least one entry.
					final Comboitem item = new Comboitem(location.getLocationDescription() + " ("
							+ location.getItemLocationAts().getAtsQuantities().get(0).getQuantity().getValue() + ")");
					// The row's current location gets the selected style class; every other
					// location gets the not-selected class.
					if (data.getOrderLineQuantity().getLocation().equals(location.getItemLocationAts().getLocationId()))
					{
						item.setSclass("yw-shipment-olq-item yw-shipment-olq-item-selected");
					}
					else
					{
						item.setSclass("yw-shipment-olq-item yw-shipment-olq-item-not-selected");
					}
					item.setParent(combo);
					// The ATS object stored as the item value is what the select listener sends
					// on.
					item.setValue(location.getItemLocationAts());
				}

				combo.removeEventListener(Events.ON_OPEN, this);
			}
			});

		combo.addEventListener(Events.ON_SELECT, new EventListener<SelectEvent<Comboitem,? extends Object>>()
				{
			@Override
			public void onEvent(final SelectEvent<Comboitem,? extends Object> event)
			{
				// Emits a one-entry map from the row's detail to the chosen ATS object, so the
				// receiver knows which row changed and to which location.
				context.sendOutput("locationChange", Collections.singletonMap(data, ((Comboitem) event.getReference()).getValue()));
			}
				});
	}

	/**
	 * The open listener calls this service, so it must be set before any combo is opened.
	 */
	@Required
	public void setShipmentService(final ShipmentService shipmentService)
	{
		this.shipmentService = shipmentService;
	}
}
