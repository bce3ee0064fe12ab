package com.calvitro.oms.widgets.shipmenteditor;

import com.calvitro.oms.ui.api.shipment.OrderShipmentDetail;
import com.calvitro.oms.ui.api.shipment.ShipmentDetail;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is a data object transfer the infos from UI to the back end and the back end to UI. It carries the
 * quantity changes of the order line quantities together with the shipment detail.
 */
public class ShipmentDetailWithQuantity extends ShipmentDetail
{
	/**
	 * Keys are order line quantity details and values their new quantities. The editor points this
	 * at the same map it keeps in its widget model.
	 */
	private Map<OrderShipmentDetail, Integer> olqQuantitiesMap = new HashMap<OrderShipmentDetail, Integer>(); //quantity changes of the olqs of this shipment

	public Map<OrderShipmentDetail, Integer> getOlqQuantitiesMap()
	{
		return olqQuantitiesMap;
	}

	public void setOlqQuantitiesMap(final Map<OrderShipmentDetail, Integer> olqQuantitiesMap)
	{
		this.olqQuantitiesMap = olqQuantitiesMap;
	}

}
