/*
 * Downloads the shipping label for the selected shipment. It fetches the label bytes from the
 * shipment REST client by shipment id and hands them to the browser as a file download. The same
 * bytes become the data of a "success" result with a localized success message. Not-found and
 * system exceptions become logged "error" results that carry the exception message as data and a
 * localized result message. Other exceptions are not caught and leave perform.
 */
package com.calvitro.oms.actions;

import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CockpitAction;
import com.calvitro.oms.domain.exception.EntityNotFoundException;
import com.calvitro.oms.domain.exception.HybrisSystemException;
import com.calvitro.oms.rest.client.shipment.ShipmentRestClient;
import com.calvitro.oms.ui.api.shipment.ShipmentDetail;
import com.calvitro.oms.util.DefaultExceptionLocalizationUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.util.media.AMedia;
import org.zkoss.zkplus.spring.SpringUtil;
import org.zkoss.zul.Filedownload;

/**
 * The type Print ship label for a shipment.
 */
public class PrintShipLabelAction implements CockpitAction<ShipmentDetail, Object>
{
	/**
	 * The constant LOG.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(PrintShipLabelAction.class);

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
	public ActionResult<Object> perform(final ActionContext<ShipmentDetail> ctx)
	{
		// Starts as null, but each path that reaches the return assigns it.
		ActionResult<Object> result = null;
		try
		{
			final ShipmentDetail selectedShipment = ctx.getData();

			final byte[] pdfByteData = getShipmentRestClient().retrieveShippingLabelsByShipmentId(selectedShipment.getShipment().getShipmentId());
			// The bytes are saved before the result is built, so an exception from the download
			// step skips the success result.
			save(pdfByteData);
			result = new ActionResult<>("success", pdfByteData);
			result.setResultMessage(ctx.getLabel("action.printshiplabel.success"));
		}
		catch (final EntityNotFoundException entityNotFoundException)
		{
			// Unlike the other actions in this package, the error result carries the raw exception
			// message as its data.
			result = new ActionResult<>("error", entityNotFoundException.getMessage());
			result.setResultMessage(getExceptionLocalizationUtil().getLocalizedMessage(entityNotFoundException, "Shipment"));
			LOG.error(entityNotFoundException.getMessage());
		}
		catch (final HybrisSystemException hybrisException)
		{
			result = new ActionResult<>("error", hybrisException.getMessage());
			result.setResultMessage(getExceptionLocalizationUtil().getLocalizedMessage(hybrisException));
			LOG.error(hybrisException.getMessage());
		}
		return result;
	}

	protected ShipmentRestClient getShipmentRestClient()
	{
		return (ShipmentRestClient) SpringUtil.getBean("omsShipmentRestClient");
	}


	protected void save(final byte[] pdfByteData)
	{
		// Only the byte data is given; name, format and content type are passed as null before
		// Filedownload.save sends the media to the client.
		final AMedia aMedia = new AMedia(null, null, null, pdfByteData);
		Filedownload.save(aMedia);
	}

	protected DefaultExceptionLocalizationUtil getExceptionLocalizationUtil()
	{
		return (DefaultExceptionLocalizationUtil)SpringUtil.getBean("exceptionLocalizationUtil");
	}
}
