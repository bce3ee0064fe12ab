/*
 * Picks an allocated shipment in one direct call to the shipment service, with no confirmation
 * step. The action is enabled only when the shipment lists the status-update action and its status
 * passes the configured status check. When no "canPerformStatuses" parameter is given, the check
 * falls back to the text of STATUS_CODE_ALLOCATED. On success the returned shipment replaces the
 * one in the detail, which is sent back as updated. If the shipment is not found, an error result
 * carries the unchanged detail and the exception's localized message.
 */
package com.calvitro.oms.actions.bopis;

import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CRUDOperationActionResult;
import com.calvitro.oms.api.shipment.ShipmentFacade;
import com.calvitro.oms.domain.exception.EntityNotFoundException;
import com.calvitro.oms.domain.shipping.Shipment;
import com.calvitro.oms.ui.api.shipment.ShipmentDetail;
import com.calvitro.oms.util.ShipmentActionConstants;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.spring.SpringUtil;

/**
 * 
 * Picks the shipment in the OMS UI.
 * 
 */
public class PickAction extends AbstractBOPISAction<ShipmentDetail, ShipmentDetail>
{
	protected static final String STATUS_CODE_ALLOCATED = "statusCodeAllocated";

	private static final Logger LOG = LoggerFactory.getLogger(PickAction.class);

	public boolean canPerform(final ActionContext<ShipmentDetail> ctx)
	{
		// A missing data, shipment or action set disables the action rather than failing.
		if (ctx.getData() != null && ctx.getData().getShipment() != null
				&& ctx.getData().getShipment().getActions() != null)
		{
			final String olqsStatus = ctx.getData().getShipment().getOlqsStatus();
			final Set<String> actions = ctx.getData().getShipment().getActions();
			return actions.contains(ShipmentActionConstants.STATUS_UPDATE.toString())
					&& canPerformStatusesContains(olqsStatus, ctx, STATUS_CODE_ALLOCATED);
		}
		return false;
	}

	public String getConfirmationMessage(final ActionContext<ShipmentDetail> ctx)
	{
		return null;
	}

	public boolean needsConfirmation(final ActionContext<ShipmentDetail> ctx)
	{
		return false;
	}

	public ActionResult<ShipmentDetail> perform(final ActionContext<ShipmentDetail> ctx)
	{
		final ShipmentDetail data = ctx.getData();
		try
		{
			final Shipment shipment = getShipmentRestClient().pickShipment(data.getShipment().getShipmentId());
			data.setShipment(shipment);
			return CRUDOperationActionResult.updated(data);
		}
		catch (final EntityNotFoundException enfe)
		{
			final ActionResult<ShipmentDetail> result = new ActionResult("error", data);
			result.setResultMessage(enfe.getLocalizedMessage());
			LOG.error("", enfe);
			return result;
		}
	}
	
	/**
	 * Looked up by bean name on each call, so the service is resolved from the Spring context at
	 * call time.
	 */
	protected ShipmentFacade getShipmentRestClient()
	{
		return (ShipmentFacade) SpringUtil.getBean("omsShipmentRestClient");
	}

}
