/*
 * Offers a collect step for a shipment that always asks for confirmation first. It is enabled only
 * when the shipment lists the confirm action and its status passes the configured status check. On
 * perform it does not call the shipment service itself; it hands a collect operation to the
 * "operation" output socket.
 */
package com.calvitro.oms.actions.bopis;

import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.oms.ui.api.shipment.ShipmentDetail;
import com.calvitro.oms.util.ShipmentActionConstants;

import java.util.Set;

/**
 * 
 * 1.Check ShipmentActionConstants.CONFIRM is set in the actions of the shipment. 
 * 2.The shipment's status must be one of the allowed statuses.
 * 
 *
 */
public class CollectAction extends AbstractBOPISAction<ShipmentDetail, ShipmentDetail>
{
	protected static final String OPERATION = "operation";
	protected static final String STATUS_CODE_PICKED = "statusCodePicked";

	public boolean canPerform(final ActionContext<ShipmentDetail> ctx)
	{
		if (ctx.getData() != null && ctx.getData().getShipment() != null
				&& ctx.getData().getShipment().getActions() != null)
		{
			final String olqsStatus = ctx.getData().getShipment().getOlqsStatus();
			final Set<String> actions = ctx.getData().getShipment().getActions();
			// Without a "canPerformStatuses" parameter, the status must equal the text of
			// STATUS_CODE_PICKED. With "picked, ready" as the parameter, a status of "ready"
			// passes after trimming.
			return actions.contains(ShipmentActionConstants.CONFIRM.toString())
			&& canPerformStatusesContains(olqsStatus, ctx, STATUS_CODE_PICKED);
		}
		
		return false;
	}

	public String getConfirmationMessage(final ActionContext<ShipmentDetail> ctx)
	{
		return ctx.getLabel("confirm.collect.message");
	}

	public boolean needsConfirmation(final ActionContext<ShipmentDetail> ctx)
	{
		return true;
	}

	public ActionResult<ShipmentDetail> perform(final ActionContext<ShipmentDetail> ctx)
	{
		final ShipmentDetail data = ctx.getData();
		final ActionResult<ShipmentDetail> actionResult = new ActionResult<ShipmentDetail>("success", data);
		actionResult.addOutputSocketToSend(OPERATION, new CollectShipmentSynchronousOperation(data, ctx));
		return actionResult;
	}
}
