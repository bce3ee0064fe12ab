/*
 * Confirms a shipment from an editor that holds a quantity for each order line, either as a whole
 * or after splitting part of it off. perform first rejects any -1 quantity and any quantity map
 * that does not give one entry for each of the shipment's order-line ids, and it rekeys the
 * quantities by olqId. If every quantity is zero the shipment is confirmed directly. Otherwise the
 * nonzero quantities are sent to the split call, the original shipment is confirmed, and the new
 * shipment returned by the split is declined. Both paths replace the shipment in the editor data
 * with the server's reply.
 */
package com.calvitro.oms.actions;

import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CRUDOperationActionResult;
import com.calvitro.cockpitng.actions.CockpitAction;
import com.calvitro.oms.domain.exception.EntityNotFoundException;
import com.calvitro.oms.domain.exception.HybrisSystemException;
import com.calvitro.oms.domain.shipping.Shipment;
import com.calvitro.oms.domain.shipping.ShipmentSplitResult;
import com.calvitro.oms.rest.client.shipment.ShipmentRestClient;
import com.calvitro.oms.ui.api.shipment.OrderShipmentDetail;
import com.calvitro.oms.util.DefaultExceptionLocalizationUtil;
import com.calvitro.oms.util.ShipmentActionConstants;
import com.calvitro.oms.widgets.shipmenteditor.ShipmentDetailWithQuantity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.zkoss.util.resource.Labels;
import org.zkoss.zkplus.spring.SpringUtil;

public class ConfirmShipmentAction implements CockpitAction<ShipmentDetailWithQuantity, ShipmentDetailWithQuantity> {
	private static final String CONFIRM_MESSAGE_KEY = "confirm.shipment.msg";

	private static final String ERROR_QUANTITY = "confirm.shipment.error.quantity" ;

	private static final String SUCCESS_MESSAGE_KEY = "confirm.shipment.done";

	private static final String ERROR_SHIPMENT_OR_ITEM = "hybrisError.ShipmentOrItem";

	private static final String PARTIAL_DECLINE_MESSAGE = "confirm.partial.decline.msg";

	@Override
	public boolean canPerform(ActionContext<ShipmentDetailWithQuantity> ctx){
		// Null data, a null shipment or a null action list disables the action instead of failing
		// on the calls below.
		if(ctx.getData() == null || ctx.getData().getShipment() == null || ctx.getData().getShipment().getActions() == null){
			return false;
		}
		ShipmentDetailWithQuantity shipmentDetailWithQuantity = ctx.getData();
        Set<String> actions = shipmentDetailWithQuantity.getShipment().getActions();
        // A -1 quantity on any line disables the action, the same value that perform rejects, and
        // the shipment must also offer the confirm action.
        return (shipmentDetailWithQuantity != null)
                && !(shipmentDetailWithQuantity.getOlqQuantitiesMap().containsValue(-1))
				&& (actions.contains(ShipmentActionConstants.CONFIRM.toString()));
	}

	@Override
	public String getConfirmationMessage(ActionContext<ShipmentDetailWithQuantity> ctx) {
		return ctx.getLabel(CONFIRM_MESSAGE_KEY);
	}

	public ShipmentRestClient getShipmentRestClient(){
		return (ShipmentRestClient) SpringUtil.getBean("omsShipmentRestClient");
	}

	@Override
	public boolean needsConfirmation(ActionContext<ShipmentDetailWithQuantity> ctx) {
		return true;
	}

	@Override
	public ActionResult<ShipmentDetailWithQuantity> perform(final ActionContext<ShipmentDetailWithQuantity> ctx) {
		ActionResult<ShipmentDetailWithQuantity> result;
		String successMessageLabel = ctx.getLabel(SUCCESS_MESSAGE_KEY);
		try{
			ShipmentDetailWithQuantity originalShipment = ctx.getData();
			// The -1 check repeats the one in canPerform, so perform stops with the quantity error
			// message before any server call.
			if(originalShipment.getOlqQuantitiesMap().containsValue(-1)){
				result = new ActionResult<>(ActionResult.ERROR);
				result.setResultMessage(ctx.getLabel(ERROR_QUANTITY));
				return result;
			}
			Map<String, Integer> olqQuantityMap = buildOlqIdQuantityMap(originalShipment.getOlqQuantitiesMap());
			// After rekeying, the map must hold as many distinct olqIds as the shipment lists; for
			// example, a shipment with three olqIds and quantities for only two gives the quantity
			// error.
			if(olqQuantityMap.size() != originalShipment.getShipment().getOlqIds().size()){
				result = new ActionResult<>(ActionResult.ERROR);
				result.setResultMessage(ctx.getLabel(ERROR_QUANTITY));
				return result;
			}

			// Example: {a=0, b=0} confirms the whole shipment, while {a=0, b=2} takes the split
			// path.
			if(canConfirmWholeShipment(olqQuantityMap)){
				final Shipment updatedShipment = getShipmentRestClient().confirmShipment(originalShipment.getShipment().getShipmentId());
				if (updatedShipment != null) {
					originalShipment.setShipment(updatedShipment);
				}
				result = CRUDOperationActionResult.deleted(originalShipment);
				result.setResultMessage(successMessageLabel);
				return result;
			}else{
				// Only nonzero quantities go to the split, so {a=0, b=2} sends {b=2}.
				Map<String, Integer> filteredOlqQuantityMap = filterOlqQuantityMap(olqQuantityMap);
				ShipmentSplitResult shipmentSplitResult = getShipmentRestClient().splitShipmentByOlqQuantities(originalShipment.getShipment().getShipmentId(),
																											   filteredOlqQuantityMap);

				// The calls run in this order: split, then confirm the original, then decline the
				// new shipment; an exception at any step ends the action with an error result and
				// skips the calls after it.
				final Shipment updatedShipment = getShipmentRestClient().confirmShipment(originalShipment.getShipment().getShipmentId());
				if (updatedShipment != null) {
					originalShipment.setShipment(updatedShipment);
				}

				getShipmentRestClient().declineShipment(shipmentSplitResult.getNewShipment().getShipmentId());

				result = CRUDOperationActionResult.deleted(originalShipment);
				result.setResultMessage(successMessageLabel);
				return result;
			}
		}catch (final EntityNotFoundException entityNotFoundException) {
			result = new ActionResult<>(ActionResult.ERROR);
			// A missing shipment or item gets the shipment-or-item label as extra text for the
			// localized message; exception types other than the two caught here reach the caller.
			result.setResultMessage(getExceptionLocalizationUtil().getLocalizedMessage(entityNotFoundException, Labels.getLabel(ERROR_SHIPMENT_OR_ITEM)));
		} catch (final HybrisSystemException hybrisException) {
			result = new ActionResult<>(ActionResult.ERROR);
			result.setResultMessage(getExceptionLocalizationUtil().getLocalizedMessage(hybrisException));
		}
		return result;
	}

	/**
	 * Copies into a new map only the entries whose quantity is not zero; the input map is left
	 * unchanged.
	 */
	private Map<String, Integer> filterOlqQuantityMap(Map<String, Integer> olqQuantityMap) {
		Map<String, Integer> newOlqQuantityMap = new HashMap<>();
		for(Map.Entry<String, Integer> entry : olqQuantityMap.entrySet()){
			if(entry.getValue() != 0){
				newOlqQuantityMap.put(entry.getKey(), entry.getValue());
			}
		}
		return newOlqQuantityMap;
	}

	/**
	 * Returns true when every quantity is zero, and also for an empty map.
	 */
	private boolean canConfirmWholeShipment(Map<String, Integer> olqQuantityMap) {
		boolean canConfirmWholeShipment = true;
		for(Map.Entry<String, Integer> entry : olqQuantityMap.entrySet()){
			if(entry.getValue() != 0){
				canConfirmWholeShipment = false;
			}
		}
		return canConfirmWholeShipment;
	}

	private Set<String> buildShipmentIdSet(List<Shipment> shipmentList) {
		Set<String> shipmentIdSet = new HashSet<>();
		for(Shipment shipment: shipmentList){
			shipmentIdSet.add(shipment.getShipmentId());
		}
		return shipmentIdSet;
	}

	/**
	 * Rekeys each quantity from its detail object to that detail's order-line olqId; details that
	 * share an olqId end up as one entry, and whichever one the HashMap iteration visits last
	 * wins.
	 */
	private Map<String, Integer> buildOlqIdQuantityMap(Map<OrderShipmentDetail, Integer> osdQuantitiesMap) {
		Map<String, Integer> olqQuantities = new HashMap<>();
		for(Map.Entry<OrderShipmentDetail, Integer> entry : osdQuantitiesMap.entrySet()){
			olqQuantities.put(entry.getKey().getOrderLineQuantity().getOlqId(), entry.getValue());
		}
		return olqQuantities;
	}

	protected DefaultExceptionLocalizationUtil getExceptionLocalizationUtil() {
		return (DefaultExceptionLocalizationUtil) SpringUtil.getBean("exceptionLocalizationUtil");
	}
}
