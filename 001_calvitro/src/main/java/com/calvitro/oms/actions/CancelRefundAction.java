/*
 * Cancels a return from the editor after the user confirms. canPerform requires a loaded return
 * with no unsaved edits whose actions include CANCEL. perform asks the return client, looked up by
 * bean name on each call, to cancel the return by its id, and puts the returned return into the
 * detail when one comes back. Not-found and system exceptions become error results whose messages
 * come from the exception localization bean, which is also looked up on each call.
 */
package com.calvitro.oms.actions;

import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CRUDOperationActionResult;
import com.calvitro.cockpitng.actions.CockpitAction;
import com.calvitro.cockpitng.widgets.common.beaneditor.ObjectState;
import com.calvitro.oms.domain.exception.EntityNotFoundException;
import com.calvitro.oms.domain.exception.HybrisSystemException;
import com.calvitro.oms.domain.returns.Return;
import com.calvitro.oms.rest.client.returns.ReturnRestClient;
import com.calvitro.oms.ui.api.returns.ReturnDetail;
import com.calvitro.oms.util.DefaultExceptionLocalizationUtil;
import com.calvitro.oms.util.ReturnActionConstants;

import org.zkoss.util.resource.Labels;
import org.zkoss.zkplus.spring.SpringUtil;

/**
 * Cancel refund Action, available only for unchanged returns offering the cancel action.
 */
public class CancelRefundAction implements CockpitAction<ObjectState<ReturnDetail>, ObjectState<ReturnDetail>> {
    private static final String CANCEL_MESSAGE_KEY = "cancel.refund.msg";
    private static final String SUCCESS_MESSAGE_KEY = "cancel.refund.done";
    private static final String ERROR_RETURN_OR_ITEM = "hybrisError.ReturnOrItem";

    @Override
    public boolean canPerform(final ActionContext<ObjectState<ReturnDetail>> ctx) {
        // The checks run in order, so a missing state, detail or return, pending edits, or a
        // missing action list each yield false before contains is reached.
        if (ctx.getData() != null && ctx.getData().getObject() != null
                && ctx.getData().getObject().getReturn() != null
                && !ctx.getData().isChanged()
                && ctx.getData().getObject().getReturn().getActions() != null) {
            // The constant's string form must match an entry in the action collection exactly.
            return ctx.getData().getObject().getReturn().getActions().contains(ReturnActionConstants.CANCEL.toString());
        }

        return false;
    }

    @Override
    public String getConfirmationMessage(final ActionContext<ObjectState<ReturnDetail>> ctx) {
        return ctx.getLabel(CANCEL_MESSAGE_KEY);
    }

    public ReturnRestClient getReturnRestClient() {
        // A new lookup happens on each call with no caching; the bean must be assignable to
        // ReturnRestClient, or the cast throws.
        return (ReturnRestClient) SpringUtil.getBean("omsReturnRestClient");
    }

    @Override
    public boolean needsConfirmation(final ActionContext<ObjectState<ReturnDetail>> ctx) {
        return true;
    }

    @Override
    public ActionResult<ObjectState<ReturnDetail>> perform(final ActionContext<ObjectState<ReturnDetail>> ctx) {
        final String successMessageLabel = ctx.getLabel(SUCCESS_MESSAGE_KEY);
        ActionResult<ObjectState<ReturnDetail>> result;

        try {
            // perform does not repeat canPerform's null checks. A null state, detail or return
            // here throws an exception that neither catch block handles.
            final ReturnDetail returnDetail = ctx.getData().getObject();

            final Return canceledReturn = getReturnRestClient().cancelReturn(returnDetail.getReturn().getReturnId());

            // A null response leaves the old return in place, and the result still reports
            // success.
            if (canceledReturn != null) {
                returnDetail.setReturn(canceledReturn);
            }

            // Reported as a deletion of the edited object state, even though its object may now
            // hold the updated return.
            result = CRUDOperationActionResult.deleted(ctx.getData());
            result.setResultMessage(successMessageLabel);
        } catch (final EntityNotFoundException entityNotFoundException) {
            result = new ActionResult<>(ActionResult.ERROR);
            // The return-or-item error label is passed with the exception to build the localized
            // message.
            result.setResultMessage(getExceptionLocalizationUtil().getLocalizedMessage(entityNotFoundException,
                    Labels.getLabel(ERROR_RETURN_OR_ITEM)));
        } catch (final HybrisSystemException hybrisException) {
            result = new ActionResult<>(ActionResult.ERROR);
            result.setResultMessage(getExceptionLocalizationUtil().getLocalizedMessage(hybrisException));
        }

        return result;
    }

    protected DefaultExceptionLocalizationUtil getExceptionLocalizationUtil() {
        // Fetched from the Spring context by name on every call, just like the rest client.
        return (DefaultExceptionLocalizationUtil) SpringUtil.getBean("exceptionLocalizationUtil");
    }
}
