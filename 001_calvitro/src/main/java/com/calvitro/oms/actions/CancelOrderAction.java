/*
 * Cancels an order once the user confirms, then reloads it so the caller gets its new state.
 * canPerform allows the action only for a loaded order flagged as cancellable. perform sends the
 * cancel by order id through the order client, fetches fresh details through the UI order client
 * and returns them as an update. Not-found and system exceptions become error results with
 * localized messages; other exceptions are not caught here.
 */
package com.calvitro.oms.actions;

import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CRUDOperationActionResult;
import com.calvitro.cockpitng.actions.CockpitAction;
import com.calvitro.oms.domain.exception.EntityNotFoundException;
import com.calvitro.oms.domain.exception.HybrisSystemException;
import com.calvitro.oms.rest.client.order.OrderRestClient;
import com.calvitro.oms.ui.api.order.UIOrderDetails;
import com.calvitro.oms.ui.rest.client.order.UiOrderRestClient;
import com.calvitro.oms.util.ExceptionLocalizationUtil;

import javax.annotation.Resource;

import org.zkoss.util.resource.Labels;

/**
 * Cancel order Action Abort cancel when cancellable flag is false. Cancel request only sent to OMS API.
 */
public class CancelOrderAction implements CockpitAction<UIOrderDetails, UIOrderDetails> {
    private static final String CANCEL_MESSAGE_KEY = "cancel.order.msg";
    private static final String SUCCESS_MESSAGE_KEY = "cancel.order.done";
    private static final String ERROR_ORDER = "hybrisError.order";

    @Resource
    private OrderRestClient omsOrderRestClient;

    @Resource
    private UiOrderRestClient omsUiOrderRestClient;

    @Resource
    private ExceptionLocalizationUtil exceptionLocalizationUtil;

    @Override
    public boolean canPerform(final ActionContext<UIOrderDetails> ctx) {
        // Yields false when there is no data, so perform is not offered for an empty context.
        return ctx.getData() != null && ctx.getData().isCancellable();
    }

    @Override
    public String getConfirmationMessage(final ActionContext<UIOrderDetails> ctx) {
        return ctx.getLabel(CANCEL_MESSAGE_KEY);
    }

    @Override
    public boolean needsConfirmation(final ActionContext<UIOrderDetails> ctx) {
        return true;
    }

    @Override
    public ActionResult<UIOrderDetails> perform(final ActionContext<UIOrderDetails> ctx) {
        // The success label is resolved before any remote call.
        final String successMessageLabel = ctx.getLabel(SUCCESS_MESSAGE_KEY);
        ActionResult<UIOrderDetails> result;

        try {
            UIOrderDetails order = ctx.getData();

            // The cancel must come before the reload; otherwise the details fetched next would
            // still show the order as it was.
            omsOrderRestClient.cancelOrder(order.getOrderId());

            // The object in the context is not modified. The result carries the freshly loaded
            // details instead. If this reload throws after the cancel has succeeded, an error
            // result is still returned.
            order = omsUiOrderRestClient.getUIOrderDetailsByOrderId(order.getOrderId());
            result = CRUDOperationActionResult.updated(order);
            result.setResultMessage(successMessageLabel);
        } catch (final EntityNotFoundException entityNotFoundException) {
            result = new ActionResult<>(ActionResult.ERROR);
            // The order error label is passed along with the exception to build the message.
            final String errorMessage = exceptionLocalizationUtil.getLocalizedMessage(entityNotFoundException,
                    Labels.getLabel(ERROR_ORDER));
            result.setResultMessage(errorMessage);
        } catch (final HybrisSystemException hybrisException) {
            final String errorMessage = exceptionLocalizationUtil.getLocalizedMessage(hybrisException);
            result = new ActionResult<>(ActionResult.ERROR);
            result.setResultMessage(errorMessage);
        }

        return result;
    }
}
