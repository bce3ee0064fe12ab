/*
 * Saves the return wrapped in an edited return detail through the return facade. Success gives an
 * updated result, and any failure gives an error result with the exception message.
 */
package com.calvitro.oms.actions;

import com.calvitro.cockpitng.actions.AbstractObjectChangesSaveAction;
import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CRUDOperationActionResult;
import com.calvitro.cockpitng.widgets.common.beaneditor.ObjectState;
import com.calvitro.oms.api.returns.ReturnFacade;
import com.calvitro.oms.domain.returns.Return;
import com.calvitro.oms.ui.api.returns.ReturnDetail;

import javax.annotation.Resource;

public class UpdateReturnAction extends AbstractObjectChangesSaveAction<ReturnDetail, Return>
{

	@Resource(name = "omsReturnRestClient")
	private ReturnFacade returnFacade;

	@Override
	protected ActionResult<Return> perform(final ActionContext<ObjectState<ReturnDetail>> context, final ReturnDetail returnDetail)
	{
		try
		{
			// Only the wrapped Return is sent to the facade; the Return the facade gives back is
			// put into the edited detail and carried by the result.
			final Return newReturn = returnFacade.updateReturn(returnDetail.getReturn());
			returnDetail.setReturn(newReturn);
			final ActionResult<Return> result = CRUDOperationActionResult.updated(newReturn);
			// Cleared only after a successful update, so if the facade throws, the detail keeps
			// its original return and the edits stay pending.
			clearChanges(context);
			result.setResultMessage(context.getLabel("return.updated"));
			return result;
		}
		catch (final Exception e)
		{
			// Any exception, checked or unchecked, ends here as an error result rather than
			// leaving the action.
			final ActionResult<Return> result = new ActionResult("error");
			result.setResultMessage(e.getMessage());
			return result;
		}
	}

}
