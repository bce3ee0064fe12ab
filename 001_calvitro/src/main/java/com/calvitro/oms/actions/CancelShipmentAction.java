/*
 * Cancels a shipment after the user confirms. canPerform allows the action only when the
 * shipment's action set contains CANCEL. perform asks the shipment client, looked up by bean name
 * on each call, to cancel the shipment by its id, and stores the returned shipment in the detail
 * when one comes back. The detail is then reported as deleted. Not-found and system exceptions
 * become error results with messages from the localization bean, which is also looked up on each
 * call.
 */
package com.calvitro.oms.actions;

import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CRUDOperationActionResult;
import com.calvitro.cockpitng.actions.CockpitAction;
import com.calvitro.oms.domain.exception.EntityNotFoundException;
import com.calvitro.oms.domain.exception.HybrisSystemException;
import com.calvitro.oms.domain.shipping.Shipment;
import com.calvitro.oms.rest.client.shipment.ShipmentRestClient;
import com.calvitro.oms.ui.api.shipment.ShipmentDetail;
import com.calvitro.oms.util.DefaultExceptionLocalizationUtil;
import com.calvitro.oms.util.ShipmentActionConstants;

import java.util.Set;

import org.zkoss.util.resource.Labels;
import org.zkoss.zkplus.spring.SpringUtil;

/**
 * Cancel shipment Action
 */
public class CancelShipmentAction implements CockpitAction<ShipmentDetail, ShipmentDetail> {
    private static final String CANCEL_MESSAGE_KEY = "cancel.shipment.msg";
    private static final String SUCCESS_MESSAGE_KEY = "cancel.shipment.done";
    private static final String ERROR_SHIPMENT_OR_ITEM = "hybrisError.ShipmentOrItem";

    @Override
    public boolean canPerform(final ActionContext<ShipmentDetail> ctx) {

        // Each null check guards the getter after it, so a missing detail, shipment or action set
        // yields false instead of an exception.
        if ((ctx.getData() != null)
                && (ctx.getData().getShipment() != null)
                && (ctx.getData().getShipment().getActions() != null)) {
            final Set<String> actions = ctx.getData().getShipment().getActions();

            // The constant's string form must match an entry in the set exactly.
            return actions.contains(ShipmentActionConstants.CANCEL.toString());
        }

        return false;
    }

    @Override
    public String getConfirmationMessage(final ActionContext<ShipmentDetail> ctx) {
        return ctx.getLabel(CANCEL_MESSAGE_KEY);
    }

    public ShipmentRestClient getShipmentRestClient() {
        // A new lookup happens on each call with no caching; the cast fails if the bean is of
        // another type.
        return (ShipmentRestClient) SpringUtil.getBean("omsShipmentRestClient");
    }

    @Override
    public boolean needsConfirmation(final ActionContext<ShipmentDetail> ctx) {
        return true;
    }

    @Override
    public ActionResult<ShipmentDetail> perform(final ActionContext<ShipmentDetail> ctx) {
        final String successMessageLabel = ctx.getLabel(SUCCESS_MESSAGE_KEY);
        ActionResult<ShipmentDetail> result;

        try {
            // There are no null checks here; a null detail or shipment throws an exception that
            // neither catch block handles.
            final ShipmentDetail shipmentDetail = ctx.getData();

            final Shipment updatedShipment = getShipmentRestClient().cancelShipment(
                    shipmentDetail.getShipment().getShipmentId());
            // A null response keeps the old shipment, and the action still reports success.
            if (updatedShipment != null) {
                shipmentDetail.setShipment(updatedShipment);
            }

            // Reported as a deletion of the detail, even though the detail may now hold the
            // updated shipment.
            result = CRUDOperationActionResult.deleted(shipmentDetail);
            result.setResultMessage(successMessageLabel);
        } catch (final EntityNotFoundException entityNotFoundException) {
            result = new ActionResult<>(ActionResult.ERROR);
            // The shipment-or-item error label is passed with the exception to build the message.
            result.setResultMessage(getExceptionLocalizationUtil().getLocalizedMessage(entityNotFoundException,
                    Labels.getLabel(ERROR_SHIPMENT_OR_ITEM)));
        } catch (final HybrisSystemException hybrisException) {
            result = new ActionResult<>(ActionResult.ERROR);
            result.setResultMessage(getExceptionLocalizationUtil().getLocalizedMessage(hybrisException));
        }

        return result;
    }

    protected DefaultExceptionLocalizationUtil getExceptionLocalizationUtil() {
        // Looked up by bean name on every call and cast to the default implementation; a bean of
        // another type makes the cast fail.
        return (DefaultExceptionLocalizationUtil) SpringUtil.getBean("exceptionLocalizationUtil");
    }
}
