/*
 * Approves a return from the editor by building a review that marks every return line as approved
 * and sending it through the return facade. canPerform hands off to the shared check with the
 * REVIEW action. perform builds the review, stores the return that comes back in the detail,
 * clears the pending editor changes and reports success. Each failure, including a missing return,
 * becomes an error result whose label depends on the exception type instead of being thrown on.
 */
package com.calvitro.oms.actions;

import com.calvitro.cockpitng.actions.AbstractObjectChangesSaveAction;
import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CRUDOperationActionResult;
import com.calvitro.cockpitng.core.user.CockpitUserService;
import com.calvitro.cockpitng.widgets.common.beaneditor.ObjectState;
import com.calvitro.oms.api.returns.ReturnFacade;
import com.calvitro.oms.domain.exception.EntityValidationException;
import com.calvitro.oms.domain.exception.HybrisSystemException;
import com.calvitro.oms.domain.returns.ReturnLineRejection;
import com.calvitro.oms.domain.returns.ReturnOrderLine;
import com.calvitro.oms.domain.returns.ReturnReview;
import com.calvitro.oms.domain.returns.ReviewReason;
import com.calvitro.oms.ui.api.returns.ReturnDetail;
import com.calvitro.oms.util.ExceptionLocalizationUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.zkoss.spring.SpringUtil;

/**
 * Approve a return Action
 */
public class ApproveReturnAction extends AbstractObjectChangesSaveAction<ReturnDetail, ReturnReview> {

    /**
     * Looked up by bean name on first use in getReturnFacade and cached; because it is transient,
     * it is fetched again after deserialization.
     */
    private transient ReturnFacade returnRestClient;

    @Resource
    private ExceptionLocalizationUtil exceptionLocalizationUtil;

    @Autowired
    private CockpitUserService cockpitUserService;

    @Autowired
    private AbstractAvailableToPerformReturnAction availableToPerformReturnAction;

    @Override
    public boolean canPerform(final ActionContext<ObjectState<ReturnDetail>> ctx) {
        // The action is available only when the return's action list holds REVIEW.
        return availableToPerformReturnAction.canPerform(ctx, "REVIEW");
    }

    public ReturnFacade getReturnFacade() {
        if (returnRestClient == null) {
            returnRestClient = (ReturnFacade) SpringUtil.getBean("omsReturnRestClient");
        }
        return returnRestClient;

    }

    @Override
    protected ActionResult<ReturnReview> perform(
            final ActionContext<ObjectState<ReturnDetail>> context, final ReturnDetail returnDetail) {
        try {
            if (returnDetail != null && returnDetail.getReturn() != null) {
                final ReturnReview newReturnReview = new ReturnReview();
                final List<ReturnLineRejection> returnLineReviewList = new ArrayList<ReturnLineRejection>();
                // One rejection entry is built for each return line, so a return with no lines
                // sends an empty list. If getReturnOrderLines yields null, the resulting exception
                // falls into the generic catch.
                for (final ReturnOrderLine returnOrderLine : returnDetail.getReturn().getReturnOrderLines()) {
                    final ReturnLineRejection returnLineReview = new ReturnLineRejection();
                    returnLineReview.setReturnOrderLineId(returnOrderLine.getReturnOrderLineId());
                    // A quantity of zero with reason APPROVED means nothing on the line is
                    // rejected. The current cockpit user is recorded as responsible for each line.
                    returnLineReview.setQuantity(0);
                    returnLineReview.setReason(ReviewReason.APPROVED);
                    returnLineReview.setResponsible(cockpitUserService.getCurrentUser());
                    returnLineReviewList.add(returnLineReview);
                }
                newReturnReview.setReturnId(returnDetail.getReturn().getReturnId());
                newReturnReview.setReturnLineRejections(returnLineReviewList);
                // Changes are cleared only after the review is created; if this call throws, they
                // stay in place. The reviewed return replaces the one in the detail, so the editor offers
                // the actions it now allows.
                returnDetail.setReturn(getReturnFacade().createReturnReview(newReturnReview));
                // The result carries the review that was sent, not the return the facade returned.
                final ActionResult<ReturnReview> result = CRUDOperationActionResult.created(newReturnReview);
                clearChanges(context);
                result.setResultMessage(context.getLabel("return.approved"));
                return result;
            } else {
                // Reached when the detail or its return is null; nothing is sent and the pending
                // changes stay in place.
                final ActionResult<ReturnReview> result = new ActionResult<>(ActionResult.ERROR);
                result.setResultMessage(context.getLabel("return.error"));
                return result;
            }
        } catch (final EntityValidationException e) {
            // A validation failure gets a fixed label rather than text taken from the exception.
            final ActionResult<ReturnReview> result = new ActionResult<>(ActionResult.ERROR);
            result.setResultMessage(context.getLabel("return.validation.error"));
            return result;
        } catch (final HybrisSystemException hybrisException) {
            final ActionResult<ReturnReview> result = new ActionResult<>(ActionResult.ERROR);
            // System exceptions get a message built from the exception itself by the localization
            // helper.
            result.setResultMessage(exceptionLocalizationUtil.getLocalizedMessage(hybrisException));
            return result;

        } catch (final Exception e) {
            // Any other exception, including a failure inside the localization step above, would
            // not reach here; only exceptions thrown within the try block end as this generic
            // error.
            final ActionResult<ReturnReview> result = new ActionResult<>(ActionResult.ERROR);
            result.setResultMessage(context.getLabel("return.error"));
            return result;
        }
    }

}
