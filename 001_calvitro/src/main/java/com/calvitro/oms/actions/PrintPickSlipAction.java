/*
 * Builds an HTML pick slip for the selected shipment, marks the shipment as picked through the
 * REST client, then asks the browser to print the slip through the client-side popupPrint
 * function. The slip draws on three sources: the shipment for the order id, the per-order-line bin
 * lists from the shipment service, and the order shipment details from the UI shipment facade for
 * quantities. The HTML is built before the pick call, so a failure while building leaves the
 * status unchanged. Printing runs after the pick call, so a failed pick prints nothing. Errors
 * become "error" results with localized messages.
 */
package com.calvitro.oms.actions;

import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CRUDOperationActionResult;
import com.calvitro.cockpitng.actions.CockpitAction;
import com.calvitro.cockpitng.services.format.ObjectFormatterService;
import com.calvitro.oms.domain.exception.EntityNotFoundException;
import com.calvitro.oms.domain.exception.HybrisSystemException;
import com.calvitro.oms.domain.inventory.Bin;
import com.calvitro.oms.domain.shipping.Shipment;
import com.calvitro.oms.rest.client.shipment.ShipmentRestClient;
import com.calvitro.oms.shipment.ShipmentService;
import com.calvitro.oms.ui.api.shipment.OrderLineShipmentPickSlipBinInfo;
import com.calvitro.oms.ui.api.shipment.OrderShipmentDetail;
import com.calvitro.oms.ui.api.shipment.PickSlipBinInfo;
import com.calvitro.oms.ui.api.shipment.ShipmentDetail;
import com.calvitro.oms.ui.api.shipment.UiShipmentFacade;
import com.calvitro.oms.util.DefaultExceptionLocalizationUtil;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zkplus.spring.SpringUtil;

/**
 * <code>CockpitAction</code> for Print Pick Slip
 */
public class PrintPickSlipAction implements CockpitAction<ShipmentDetail, ShipmentDetail>
{
	/**
	 * Tag constants shared by every table in the slip; only the closing header tag has one, since
	 * each opening th carries its own width style.
	 */
	private static final String TABLE = "<table>";
	private static final String TABLE_END = "</table>";
	private static final String TABLE_CELL = "<td>";
	private static final String TABLE_CELL_END = "</td>";
	private static final String TABLE_ROW = "<tr>";
	private static final String TABLE_ROW_END = "</tr>";
	private static final String TABLE_HEAD_END = "</th>";

	@Override
	public boolean canPerform(final ActionContext<ShipmentDetail> ctx)
	{
		final Object data = ctx.getData();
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
			// Building first means any exception from the bin lookup or the HTML generation is
			// caught before the pick status changes.
			final String printHTML = buildPrintPickSlip(selectedShipment.getShipment(), getOrderShipmentDetails(selectedShipment), ctx);
			// The pick call is keyed by getShipmentId, while getOrderShipmentDetails queries bins
			// by getId.
			final Shipment shipment = getShipmentRestClient().pickShipment(selectedShipment.getShipment().getShipmentId());

			if (shipment != null)
			{
				selectedShipment.setShipment(shipment);
			}
			result = CRUDOperationActionResult.updated(selectedShipment);
			result.setResultMessage("");
			// Falls back to a fixed English text when the "blockedpopupmessage" label is missing
			// or blank; the text is passed along to popupPrint.
			final String errorMessage = StringUtils.isNotBlank(ctx.getLabel("blockedpopupmessage")) ?
					ctx.getLabel("blockedpopupmessage") :
					"Popups Blocked!";
			// Printing comes last, so an exception here still replaces the updated result with an
			// error, even though the pick call has already completed.
			print(printHTML, errorMessage);
		}
		catch (final EntityNotFoundException entityNotFoundException)
		{
			result = new ActionResult<>("error");
			// "Shipment" names the entity in the localized not-found message.
			result.setResultMessage(getExceptionLocalizationUtil().getLocalizedMessage(entityNotFoundException, "Shipment"));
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

	protected ObjectFormatterService getObjectFormatterService()
	{
		return (ObjectFormatterService) SpringUtil.getBean("objectFormatterService");
	}

	protected PickSlipBinInfo getOrderShipmentDetails(final ShipmentDetail selectedShipment)
	{
		// Guards both levels, so a missing shipment surfaces as IllegalArgumentException, which
		// perform reports through its general catch with this text.
		if (selectedShipment != null && selectedShipment.getShipment() != null)
		{
			return getShipmentService().getShipmentBinsByShipmentId(selectedShipment.getShipment().getId());
		}
		else
		{
			throw new IllegalArgumentException("Shipment cannot be null.");
		}
	}

	protected ShipmentRestClient getShipmentRestClient()
	{
		return (ShipmentRestClient)  SpringUtil.getBean("omsShipmentRestClient");
	}

	protected ShipmentService getShipmentService()
	{
		return (ShipmentService) SpringUtil.getBean("shipmentService");
	}

	protected DefaultExceptionLocalizationUtil getExceptionLocalizationUtil()
	{
		return (DefaultExceptionLocalizationUtil) SpringUtil.getBean("exceptionLocalizationUtil");
	}

	/**
	 * Runs the page's popupPrint function in the client browser, with the slip HTML and the
	 * popup-blocked message as its two string arguments.
	 */
	protected void print(final String printHTML, final String errorMessage)
	{
		// escape the values so they stay inside the JavaScript string literals
		Clients.evalJavaScript("popupPrint(\"" + StringEscapeUtils.escapeJavaScript(printHTML) + "\", \""
				+ StringEscapeUtils.escapeJavaScript(errorMessage) + "\")");
	}

	private String buildPrintPickSlip(final Shipment shipment, final PickSlipBinInfo pickSlips, final ActionContext ctx)
	{

		final StringBuilder sbHTMLLayout = new StringBuilder(32);
		// Inline stylesheet applied on screen and in print; data tables get row borders and header
		// column dividers.
		final String htmlHead = "<html><head><style type='text/css'>" +
				"@media screen,print{" +
				"table {" +
				"width: 96%;" +
				"\tmargin: 25px 10px 0;" +
				"} " +
				"th{padding: 5px 5px 5px 15px;background-color:#ccc;font-weight:bold;border:1px solid #aaa;text-align:left;}" +
				"td {" +
				"padding: 5px 0 5px 15px;" +
				"}" +
				"table.data th {" +
				"border:none; " +
				"\tborder-right: 1px solid #b2b2b2;" +
				"}" +
				"table.data td {" +
				"border-bottom: 1px solid #b2b2b2;" +
				"table.data td {" +
				"border-bottom: 1px solid #b2b2b2;" +
				"}}" +
				"</style></head><body>";
		sbHTMLLayout.append(htmlHead);

		// First table: one header row with order id, an empty spacer column and the print date,
		// then one row with their values.
		sbHTMLLayout.append(TABLE);
		sbHTMLLayout.append(TABLE_ROW);

		sbHTMLLayout.append("<th style='width: 20%;'>");
		sbHTMLLayout.append(ctx.getLabel("orderId"));
		sbHTMLLayout.append(TABLE_HEAD_END);

		sbHTMLLayout.append("<th style='background-color:#fff; width: 35%; border: none;'>");
		sbHTMLLayout.append("");
		sbHTMLLayout.append(TABLE_HEAD_END);

		sbHTMLLayout.append("<th style='width: 35%;'>");
		sbHTMLLayout.append(ctx.getLabel("datePrinted"));
		sbHTMLLayout.append(TABLE_HEAD_END);

		sbHTMLLayout.append(TABLE_ROW_END);

		sbHTMLLayout.append(TABLE_ROW);

		sbHTMLLayout.append(TABLE_CELL);
		// Shipment values are HTML-escaped; labels from ctx are appended as they are.
		sbHTMLLayout.append(escapeHtml(shipment.getOrderId()));
		sbHTMLLayout.append(TABLE_CELL_END);

		sbHTMLLayout.append(TABLE_CELL);
		sbHTMLLayout.append("");
		sbHTMLLayout.append(TABLE_CELL_END);

		sbHTMLLayout.append(TABLE_CELL);
		// The print date is the current time, formatted by the object formatter service.
		sbHTMLLayout.append(getObjectFormatterService().format(new Date()));
		sbHTMLLayout.append(TABLE_CELL_END);

		sbHTMLLayout.append(TABLE_ROW_END);
		sbHTMLLayout.append(TABLE_END);

		// One-based line number for the first column; index-1 also selects the matching entry in
		// shipmentDetails.
		int index=1;

		List<OrderShipmentDetail> shipmentDetails = getUiShipmentRestClient().findOrderShipmentDetailsByShipmentId(shipment.getShipmentId(), true);
		// A null list is replaced by an empty one, so the quantity lookup below only needs a
		// bounds check.
		shipmentDetails = shipmentDetails != null ? shipmentDetails : Collections.emptyList();

		// One data table per order line in pickSlips; lines are matched to shipmentDetails by
		// position only, not by any key.
		for (OrderLineShipmentPickSlipBinInfo pickSlipInfo : pickSlips.getOrderLineBins() )
		{
			sbHTMLLayout.append("<table class='data'>");
			sbHTMLLayout.append(TABLE_ROW);

			sbHTMLLayout.append("<th style='width: 15%;'>");
			sbHTMLLayout.append(ctx.getLabel("lineNumber"));
			sbHTMLLayout.append(TABLE_HEAD_END);

			sbHTMLLayout.append("<th style='width: 35%;'>");
			sbHTMLLayout.append(ctx.getLabel("description"));
			sbHTMLLayout.append(TABLE_HEAD_END);

			sbHTMLLayout.append("<th style='width: 20%;'>");
			sbHTMLLayout.append(ctx.getLabel("sku"));
			sbHTMLLayout.append(TABLE_HEAD_END);

			sbHTMLLayout.append("<th style='width: 15%;'>");
			sbHTMLLayout.append(ctx.getLabel("qty"));
			sbHTMLLayout.append(TABLE_HEAD_END);

			sbHTMLLayout.append(TABLE_ROW_END);

			sbHTMLLayout.append(TABLE_ROW);

			sbHTMLLayout.append(TABLE_CELL);
			sbHTMLLayout.append(index);
			sbHTMLLayout.append(TABLE_CELL_END);

			sbHTMLLayout.append(TABLE_CELL);
			// A null or empty note leaves the description cell blank instead of printing "null"
			// through escapeHtml.
			if (StringUtils.isNotEmpty(pickSlipInfo.getOrderLineNote()))
			{
				sbHTMLLayout.append(escapeHtml(pickSlipInfo.getOrderLineNote()));
			}
			else
			{
				sbHTMLLayout.append("");
			}
			sbHTMLLayout.append(TABLE_CELL_END);

			sbHTMLLayout.append(TABLE_CELL);
			if (StringUtils.isNotEmpty(pickSlipInfo.getOrderLineSkuId()))
			{
				sbHTMLLayout.append(escapeHtml(pickSlipInfo.getOrderLineSkuId()));
			}
			else
			{
				sbHTMLLayout.append("");
			}
			sbHTMLLayout.append(TABLE_CELL_END);

			sbHTMLLayout.append(TABLE_CELL);
			// Quantity defaults to 0 when there are fewer detail entries than pick-slip lines, or
			// when the entry is null. For example, with 3 pick-slip lines and 2 details, the third
			// line (index 3, position 2) gets 0 because 2 is greater than 1.
			int olqValue=0;
			if(index-1 <= shipmentDetails.size()-1 ) {
				olqValue= shipmentDetails.get(index-1) != null ? shipmentDetails.get(index-1).getOrderLineQuantity().getQuantity().getValue() : 0;
			}
			sbHTMLLayout.append(olqValue);
			sbHTMLLayout.append(TABLE_CELL_END);

			sbHTMLLayout.append(TABLE_ROW_END);

			// Bins for the line get their own table with code, description and priority headers
			// and one row per bin.
			if (CollectionUtils.isNotEmpty(pickSlipInfo.getBins()))
			{
				sbHTMLLayout.append(TABLE);

				sbHTMLLayout.append(TABLE_ROW);

				sbHTMLLayout.append("<th style='width: 20%;'>");
				sbHTMLLayout.append(ctx.getLabel("binCode"));
				sbHTMLLayout.append(TABLE_HEAD_END);

				sbHTMLLayout.append("<th style='width: 35%;'>");
				sbHTMLLayout.append(ctx.getLabel("description"));
				sbHTMLLayout.append(TABLE_HEAD_END);

				sbHTMLLayout.append("<th style='width: 15%;'>");
				sbHTMLLayout.append(ctx.getLabel("priority"));
				sbHTMLLayout.append(TABLE_HEAD_END);

				for (Bin bin : pickSlipInfo.getBins())
				{
					sbHTMLLayout.append(TABLE_ROW);

					sbHTMLLayout.append(TABLE_CELL);
					// Bin code and description are escaped; priority is appended as it is.
					sbHTMLLayout.append(escapeHtml(bin.getBinCode()));
					sbHTMLLayout.append(TABLE_CELL_END);

					sbHTMLLayout.append(TABLE_CELL);
					sbHTMLLayout.append(escapeHtml(bin.getDescription()));
					sbHTMLLayout.append(TABLE_CELL_END);

					sbHTMLLayout.append(TABLE_CELL);
					sbHTMLLayout.append(bin.getPriority());
					sbHTMLLayout.append(TABLE_CELL_END);

					sbHTMLLayout.append(TABLE_ROW_END);
				}
			}
			index++;
		}
		sbHTMLLayout.append(TABLE_END);
		sbHTMLLayout.append("</body></html>");
		return sbHTMLLayout.toString();

	}

	private static String escapeHtml(final Object value)
	{
		// String.valueOf turns null into the text "null" before escaping, so a null order id, bin
		// code or description prints as "null".
		return StringEscapeUtils.escapeHtml(String.valueOf(value));
	}

	protected UiShipmentFacade getUiShipmentRestClient()
	{
		// UI shipment facade bean, used here only for the quantity lookup.
		return (UiShipmentFacade)SpringUtil.getBean("omsUiShipmentRestClient");
	}
}
