/* Replacement for the OMS client library (not part of this project): the shipment facade; every call raises an unchecked OMS exception on failure
 * (EntityNotFoundException for an unknown id, EntityValidationException when the shipment's state does not allow it). */
package com.calvitro.oms.api.shipment;

import java.util.Map;
import java.util.Set;

import com.calvitro.oms.domain.shipping.Shipment;
import com.calvitro.oms.domain.shipping.ShipmentDetails;
import com.calvitro.oms.domain.shipping.ShipmentSplitResult;

public interface ShipmentFacade
{
	Shipment getShipmentById(String shipmentId);

	/** Ships every quantity of the shipment (action CONFIRM). */
	Shipment confirmShipment(String shipmentId);

	/** Declines the shipment: its quantities are no longer sourced from its location (action DECLINE). */
	Shipment declineShipment(String shipmentId);

	/** Cancels the shipment's quantities (action CANCEL). */
	Shipment cancelShipment(String shipmentId);

	/** Sets the status of every quantity of the shipment (action STATUS_UPDATE); statusCode must be a known status. */
	Shipment updateShipmentStatus(String shipmentId, String statusCode);

	/** Marks the quantities picked. */
	Shipment pickShipment(String shipmentId);

	/** Marks the quantities packed. */
	Shipment packShipment(String shipmentId);

	/** Moves the whole shipment to another location (action REALLOCATE). */
	Shipment reallocateShipment(String shipmentId, String locationId);

	/** Moves the given order line quantities into a new shipment at the same location (action SPLIT_OLQ). */
	ShipmentSplitResult splitShipmentByOlqs(String shipmentId, Set<String> olqIds);

	/**
	 * Moves the given quantity of each order line quantity (olqId to quantity) into a new shipment at the same location;
	 * an order line quantity is divided when only part of it moves (action SPLIT_QUANTITIES).
	 */
	ShipmentSplitResult splitShipmentByOlqQuantities(String shipmentId, Map<String, Integer> olqQuantities);

	void updateShipmentDetails(String shipmentId, ShipmentDetails shipmentDetails);

	/** The shipping label as a text document. */
	byte[] retrieveShippingLabelsByShipmentId(String shipmentId);
}
