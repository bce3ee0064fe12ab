/*
 * Confirms a refund on a return shown in a cockpit editor, choosing a manual or an automatic
 * refund from the "manual" action parameter. canPerform enables the action only when the editor
 * has no pending edits and the return's server-side action list contains the configured action
 * name. getConfirmationMessage and perform both read the same parameter and pass it through
 * getRefundLabel to pick a message key. perform then calls the REST client bean for the chosen
 * refund kind, swaps the returned Return into the shown detail, and turns the two caught exception
 * types into error results.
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

import org.zkoss.util.resource.Labels;
import org.zkoss.zkplus.spring.SpringUtil;

/**
 * NOTE: To ensure the action works as intended please make sure {@link com.calvitro.oms.rest.client.returns.ReturnRestClient} is properly instantiated
 */
public class ConfirmRefundAction implements CockpitAction<ObjectState<ReturnDetail>, ObjectState<ReturnDetail>> {

	/**
	 * Action parameter whose value, matched to "true" or "false" ignoring case, selects a manual
	 * or an automatic refund; it is protected because ConfirmRefundActionRenderer reads it
	 * together with the two name-label keys below.
	 */
	protected static final String MANUAL = "manual";

    /**
     * Action parameter holding the action name that must appear in the return's actions for the
     * action to be enabled.
     */
    protected static final String POSSIBLE_ACTIONS = "possibleActions";

	private static final String CONFIRM_MANUAL_MESSAGE_KEY = "confirm.manual.refund.msg";

	private static final String CONFIRM_AUTO_MESSAGE_KEY = "confirm.auto.refund.msg" ;

    private static final String SUCCESS_MANUAL_MESSAGE_KEY = "confirm.manual.refund.done";

	private static final String SUCCESS_AUTO_MESSAGE_KEY = "confirm.auto.refund.done";

	private static final String ERROR_RETURN_OR_ITEM = "hybrisError.ReturnOrItem";

	protected static final String CONFIRM_MANUAL_LABEL = "confirm.manual.refund.name" ;

	protected static final String CONFIRM_AUTO_LABEL = "confirm.auto.refund.name" ;

    @Override
    public boolean canPerform(final ActionContext<ObjectState<ReturnDetail>> ctx) {
        // Pending edits in the editor disable the action, so a refund is never confirmed against
        // unsaved data; a null action list also disables it instead of reaching contains.
        if(ctx.getData().isChanged() || ctx.getData().getObject().getReturn().getActions() == null) {
            return false;
        }
        return ctx.getData().getObject().getReturn().getActions().contains(ctx.getParameter(POSSIBLE_ACTIONS));
    }

    @Override
    public String getConfirmationMessage(final ActionContext<ObjectState<ReturnDetail>> ctx) {
		String refundType = (String) ctx.getParameter(MANUAL);
		return getRefundLabel(ctx,refundType, CONFIRM_MANUAL_MESSAGE_KEY, CONFIRM_AUTO_MESSAGE_KEY);
	}

	protected String getRefundLabel(ActionContext<ObjectState<ReturnDetail>> ctx,String refundType, String manualTypeLabel, String autoTypeLabel) {
		String label ;
		// Example: "TRUE" or "true" picks the manual key and "False" the automatic one; any other
		// value yields an empty label.
		if(refundType.equalsIgnoreCase(String.valueOf(Boolean.TRUE))){
			label = ctx.getLabel(manualTypeLabel);
		} else if(refundType.equalsIgnoreCase(String.valueOf(Boolean.FALSE))) {
			label = ctx.getLabel(autoTypeLabel);
		} else {
			label ="";
		}
		return label;
	}

	public ReturnRestClient getReturnRestClient() {
        // The client bean is looked up by name on every call rather than stored in a field.
        return (ReturnRestClient) SpringUtil.getBean("omsReturnRestClient");
    }

    @Override
    public boolean needsConfirmation(final ActionContext<ObjectState<ReturnDetail>> ctx) {
        return true;
    }

    @Override
    public ActionResult<ObjectState<ReturnDetail>> perform(final ActionContext<ObjectState<ReturnDetail>> ctx) {
		String refundType = (String) ctx.getParameter(MANUAL);
		return confirmRefund(ctx, getRefundLabel(ctx,refundType,SUCCESS_MANUAL_MESSAGE_KEY,SUCCESS_AUTO_MESSAGE_KEY),refundType);
	}

	protected ActionResult<ObjectState<ReturnDetail>> confirmRefund(ActionContext<ObjectState<ReturnDetail>> ctx, String successMessageLabel,
																  String isManual) {
		ActionResult<ObjectState<ReturnDetail>> result;
        try {
            final ReturnDetail returnDetail = ctx.getData().getObject();
			Return updatedReturn = null;
			// With a value other than true or false no REST call is made, updatedReturn stays
			// null, and the action still returns the success result carrying the empty label from
			// getRefundLabel.
			if(isManual.equalsIgnoreCase(String.valueOf(Boolean.TRUE))){
				updatedReturn = getReturnRestClient().manualRefundReturn(returnDetail.getReturn().getReturnId());
			} else if(isManual.equalsIgnoreCase(String.valueOf(Boolean.FALSE))) {
				updatedReturn = getReturnRestClient().autoRefundReturn(returnDetail.getReturn().getReturnId());
			}
            // A null reply keeps the detail's previous return in place.
            if (updatedReturn != null) {
                returnDetail.setReturn(updatedReturn);
            }
            result = CRUDOperationActionResult.deleted(ctx.getData());
            result.setResultMessage(successMessageLabel);
        } catch (final EntityNotFoundException entityNotFoundException) {
            // A missing return or item is localized with the return-or-item label passed as extra
            // text; exception types other than the two caught here reach the caller.
            result = new ActionResult<>(ActionResult.ERROR);
            result.setResultMessage(getExceptionLocalizationUtil().getLocalizedMessage(entityNotFoundException, Labels.getLabel(ERROR_RETURN_OR_ITEM)));
        } catch (final HybrisSystemException hybrisException) {
            result = new ActionResult<>(ActionResult.ERROR);
            result.setResultMessage(getExceptionLocalizationUtil().getLocalizedMessage(hybrisException));
        }
        return result;
    }

    protected DefaultExceptionLocalizationUtil getExceptionLocalizationUtil() {
        return (DefaultExceptionLocalizationUtil) SpringUtil.getBean("exceptionLocalizationUtil");
    }
}
