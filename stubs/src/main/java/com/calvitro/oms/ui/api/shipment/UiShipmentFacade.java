/* Replacement for the OMS client library (not part of this project): the shipment views for the back-office. */
package com.calvitro.oms.ui.api.shipment;

import java.util.List;

import com.calvitro.oms.api.Pageable;
import com.calvitro.oms.domain.shipping.ShipmentQueryObject;

public interface UiShipmentFacade
{
	/** @throws com.calvitro.oms.domain.exception.EntityNotFoundException for an unknown id */
	UIShipment getUIShipmentById(String shipmentId);

	/** @throws com.calvitro.oms.domain.exception.EntityNotFoundException for an unknown id */
	ShipmentDetail getShipmentDetailById(String shipmentId);

	Pageable<UIShipment> findUIShipmentsByQuery(ShipmentQueryObject query);

	Pageable<ShipmentDetail> findShipmentDetailsByQuery(ShipmentQueryObject query);

	/**
	 * Every order line quantity of the order (each with its shipment, or none when it is not assigned).
	 *
	 * @param withAts also give the available-to-sell quantities of each SKU per location
	 */
	List<OrderShipmentDetail> findOrderShipmentDetailsByOrderId(String orderId, boolean withAts);

	/**
	 * The order line quantities of the shipment, in shipment order.
	 *
	 * @param withAts also give the available-to-sell quantities of each SKU per location
	 */
	List<OrderShipmentDetail> findOrderShipmentDetailsByShipmentId(String shipmentId, boolean withAts);

	PickSlipBinInfo getBinInfoForPickSlipByShipmentId(String shipmentId);
}
