/*
 * Marks the selected shipment as packed through the shipment REST client and refreshes the
 * selection with the shipment the client returns. The action runs without confirmation whenever
 * the context data is a ShipmentDetail. Success yields a CRUD "updated" result with an empty
 * message. The system exception is mapped to a localized "error" message, and any other exception
 * to its own localized message.
 */
package com.calvitro.oms.actions;

import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CRUDOperationActionResult;
import com.calvitro.cockpitng.actions.CockpitAction;
import com.calvitro.oms.domain.exception.HybrisSystemException;
import com.calvitro.oms.domain.shipping.Shipment;
import com.calvitro.oms.rest.client.shipment.ShipmentRestClient;
import com.calvitro.oms.ui.api.shipment.ShipmentDetail;
import com.calvitro.oms.util.DefaultExceptionLocalizationUtil;

import org.zkoss.zkplus.spring.SpringUtil;

public class PrintPackSlipAction implements CockpitAction<ShipmentDetail, ShipmentDetail>
{

	@Override
	public boolean canPerform(final ActionContext<ShipmentDetail> ctx)
	{
		final Object data = ctx.getData();
		// instanceof is false for null, so the action is disabled when nothing is selected.
		return (data instanceof ShipmentDetail);
	}

	@Override
	public String getConfirmationMessage(final ActionContext<ShipmentDetail> ctx)
	{
		return null;
	}

	@Override
	public boolean needsConfirmation(final ActionContext<ShipmentDetail> ctx)
	{
		return false;
	}

	@Override
	public ActionResult<ShipmentDetail> perform(final ActionContext<ShipmentDetail> ctx)
	{
		final ShipmentDetail selectedShipment = ctx.getData();
		ActionResult<ShipmentDetail> result;
		try
		{
			final Shipment shipment = getShipmentRestClient().packShipment(selectedShipment.getShipment().getShipmentId());
			// When the client returns null, the detail keeps its previous shipment, but the result
			// is still reported as updated.
			if (shipment != null)
			{
				selectedShipment.setShipment(shipment);
			}
			result = CRUDOperationActionResult.updated(selectedShipment);
			// An empty message is set on success; this action produces no slip content of its own.
			result.setResultMessage("");
		}
		catch (final HybrisSystemException hybrisException)
		{
			result = new ActionResult<>("error");
			result.setResultMessage(getExceptionLocalizationUtil().getLocalizedMessage(hybrisException));
		}
		catch (final Exception generalException)
		{
			result = new ActionResult<>("error");
			result.setResultMessage(generalException.getLocalizedMessage());
		}
		return result;
	}

	protected ShipmentRestClient getShipmentRestClient()
	{
	    // Looked up by bean name on each call; overriding this method lets a subclass supply
	    // another client.
	    return (ShipmentRestClient)SpringUtil.getBean("omsShipmentRestClient");
	}

	protected DefaultExceptionLocalizationUtil getExceptionLocalizationUtil()
	{
		return (DefaultExceptionLocalizationUtil)SpringUtil.getBean("exceptionLocalizationUtil");
	}
}
