/*
 * Names the refund button from the same "manual" parameter that ConfirmRefundAction reads,
 * choosing its manual or automatic name-label key.
 */
package com.calvitro.oms.actions;

import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.impl.DefaultActionRenderer;
import com.calvitro.oms.ui.api.returns.ReturnDetail;

import org.apache.commons.lang.StringUtils;

public class ConfirmRefundActionRenderer<I, O> extends DefaultActionRenderer<ReturnDetail, O> {

    @Override
    protected String getLocalizedName(final ActionContext<?> context) {
		String name="";
		if(context.getParameter(ConfirmRefundAction.MANUAL).toString().equalsIgnoreCase(String.valueOf(Boolean.TRUE))) {
			name= context.getLabel(ConfirmRefundAction.CONFIRM_MANUAL_LABEL);
		} else if (context.getParameter(ConfirmRefundAction.MANUAL).toString().equalsIgnoreCase(String.valueOf(Boolean.FALSE))) {
			name= context.getLabel(ConfirmRefundAction.CONFIRM_AUTO_LABEL);
		}
        // The text found is tried again as a label key; when that second lookup is blank, the text
        // from the first lookup is shown.
        return StringUtils.isBlank(context.getLabel(name)) ? name : context.getLabel(name);
    }
}
