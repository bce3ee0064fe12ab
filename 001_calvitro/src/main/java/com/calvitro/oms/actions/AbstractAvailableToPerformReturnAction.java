/*
 * Shared availability check for return actions: an action is allowed only when the edited return
 * lists the given state among its available actions.
 */
package com.calvitro.oms.actions;

import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.widgets.common.beaneditor.ObjectState;
import com.calvitro.oms.ui.api.returns.ReturnDetail;

/**
 * AbstractAvailableToPerformReturnAction checks whether a return action is available for the returns actions.
 */
public class AbstractAvailableToPerformReturnAction {

    public boolean canPerform(ActionContext<ObjectState<ReturnDetail>> ctx, String state) {
        // Each null check guards the getter after it, so any missing link in the chain yields
        // false instead of an exception. The state string must then be present in the return's
        // action collection.
        if ((ctx.getData() != null)
                && (ctx.getData().getObject() != null)
                && (ctx.getData().getObject().getReturn() != null)
                && (ctx.getData().getObject().getReturn().getActions() != null)
                && (ctx.getData().getObject().getReturn().getActions().contains(state))) {
            return true;
        }

        return false;
    }
}
