/*
 * Puts an allocated shipment on hold after the user confirms, using the same enabling check as
 * picking. Perform reads the tenant's on-hold status code from the preference service, sets the
 * shipment to that status, then reloads the shipment into the detail. A runtime failure at any
 * step is logged and turns into an error result carrying the detail as it stands.
 */
package com.calvitro.oms.actions.bopis;

import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CRUDOperationActionResult;
import com.calvitro.oms.api.preference.PreferenceFacade;
import com.calvitro.oms.api.shipment.ShipmentFacade;
import com.calvitro.oms.domain.exception.EntityNotFoundException;
import com.calvitro.oms.domain.shipping.Shipment;
import com.calvitro.oms.ui.api.shipment.ShipmentDetail;
import com.calvitro.oms.ui.api.shipment.UiShipmentFacade;
import com.calvitro.oms.util.ShipmentActionConstants;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.spring.SpringUtil;

/**
 * The warehouse operative cannot fulfill (all) order items of an order, so applied it in the OMS UI. There is
 * administrative UI feedback provided via a confirmation message.
 * 
 */
public class UnableToPickAction extends AbstractBOPISAction<ShipmentDetail, ShipmentDetail>
{

	protected static final String STATUS_CODE_ALLOCATED = "statusCodeAllocated";

	private static final Logger LOG = LoggerFactory.getLogger(UnableToPickAction.class);

	public boolean canPerform(final ActionContext<ShipmentDetail> ctx)
	{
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
		return ctx.getLabel("confirm.unable.pick.message");
	}

	public boolean needsConfirmation(final ActionContext<ShipmentDetail> ctx)
	{
		return true;
	}

	public ActionResult<ShipmentDetail> perform(final ActionContext<ShipmentDetail> ctx)
	{
		ShipmentDetail shipmentDetail = ctx.getData();
		try
		{
			final String shipmentId = shipmentDetail.getShipment().getShipmentId();
			// The status code is the tenant preference stored under "olqstatus.on_hold", so the
			// status written depends on tenant configuration.
			final String statusCodeOnHold = getPreferenceFacade().getTenantPreferenceByKey("olqstatus.on_hold")
					.getValue();
			getShipmentFacade().updateShipmentStatus(shipmentId, statusCodeOnHold);
			final Shipment refreshedShipment = getShipmentById(shipmentId);
			// If the reload finds no shipment, the updated result is returned with no detail at
			// all instead of the stale one.
			if (refreshedShipment == null)
			{
				// shipment could not be refreshed
				shipmentDetail = null;
			}
			else
			{
				shipmentDetail.setShipment(refreshedShipment);
			}
			return CRUDOperationActionResult.updated(shipmentDetail);
		}
		catch (final RuntimeException e)
		{
			LOG.error(e.getMessage(), e);
		}
		// Reached only when a runtime exception was caught, and the error result then carries the
		// context's detail.
		return new ActionResult("error", shipmentDetail);
	}

	/**
	 * Turns a not-found lookup into null, so perform can tell a missing shipment apart from other
	 * failures.
	 */
	private Shipment getShipmentById(final String shipmentId)
	{
		Shipment refreshedShipment;
		try
		{
			refreshedShipment = getShipmentFacade().getShipmentById(shipmentId);
		}
		catch (final EntityNotFoundException e)
		{
			refreshedShipment = null;
		}
		return refreshedShipment;
	}

	protected ShipmentFacade getShipmentFacade()
	{
		return (ShipmentFacade) SpringUtil.getBean("omsShipmentRestClient");
	}

	protected UiShipmentFacade getUiShipmentFacade()
	{
		return (UiShipmentFacade) SpringUtil.getBean("omsUiShipmentRestClient");
	}

	/**
	 * Tenant preferences come from the bean named omsTenantRestClient, which is looked up on each
	 * call.
	 */
	protected PreferenceFacade getPreferenceFacade()
	{
		return (PreferenceFacade) SpringUtil.getBean("omsTenantRestClient");
	}
	
}
