package com.calvitro.oms.shipment;

import com.calvitro.oms.api.Pageable;
import com.calvitro.oms.domain.inventory.Location;
import com.calvitro.oms.domain.shipping.Shipment;
import com.calvitro.oms.domain.shipping.ShipmentDetails;
import com.calvitro.oms.domain.shipping.ShipmentQueryObject;
import com.calvitro.oms.ui.api.shipment.OrderShipmentDetail;
import com.calvitro.oms.ui.api.shipment.PickSlipBinInfo;
import com.calvitro.oms.ui.api.shipment.ShipmentDetail;

import java.util.List;
import java.util.Map;

/**
 * Interface for the ShipmentService instance
 */
public interface ShipmentService
{

	/**
	 * Finds a list of shipments
	 *
	 * @param queryObject
	 */
	Pageable<ShipmentDetail> findShipmentsByQuery(final ShipmentQueryObject queryObject);

	/**
	 * Find all LocationATS for the given shipment line
	 *
	 * @param lineObj
	 * @return List<LocationATS>
	 */
	List<LocationATS> getAllLocations(OrderShipmentDetail lineObj);

	/**
	 * Get all shipment line for the given Shipment
	 *
	 * @param obj
	 */
	List<OrderShipmentDetail> getLines(Object obj);

	/**
	 * Find Location for given Location Id
	 *
	 * @param locationId
	 */
	Location getLocationByLocationId(final String locationId);

	/**
	 * The map holds order line quantity ids as keys and target location ids as values. Returns the
	 * shipments that result after the move.
	 */
	List<Shipment> reallocateOlq(Shipment currentShipment, Map<String, String> selectedOlqs);

	/**
	 * Sends the given details for the shipment with this id.
	 */
	void updateShipmentDetails(final String shipmentId, final ShipmentDetails shipmentDetails);

	/**
	 * Returns the pick-slip bin information for the shipment with this id.
	 */
	PickSlipBinInfo getShipmentBinsByShipmentId(String shipmentId);
}
