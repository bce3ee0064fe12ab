/*
 * Shows an order's header facts and its shipping and billing addresses in two wired vertical
 * layouts. Input on the "order" socket may be a UIOrderDetails, used as is, or an Order, whose id
 * is resolved to details through the UI order REST client; anything else becomes null. The
 * resolved details are stored as the model value "selectedOrder" and rendered, and initialize
 * renders from that same model value. renderContent rebuilds both layouts from scratch for an
 * order, or hides them for null.
 */
package com.calvitro.oms.widgets.orderdetails;

import com.calvitro.cockpitng.annotations.SocketEvent;
import com.calvitro.cockpitng.services.format.ObjectFormatterService;
import com.calvitro.cockpitng.util.DefaultWidgetController;
import com.calvitro.cockpitng.util.UITools;
import com.calvitro.oms.domain.address.Address;
import com.calvitro.oms.domain.order.Order;
import com.calvitro.oms.domain.order.PaymentInfo;
import com.calvitro.oms.ui.api.order.UIOrderDetails;
import com.calvitro.oms.ui.rest.client.order.UiOrderRestClient;

import java.util.Collection;

import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.select.annotation.WireVariable;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Label;
import org.zkoss.zul.Layout;
import org.zkoss.zul.Vlayout;

/**
 * The Widget Controller, responsible for updating the UI and sending/receiving SocketEvents.
 */
public class OrderDetailsController extends DefaultWidgetController
{
	private static final long serialVersionUID = 3588440658279154566L;
	protected static final String SOCKET_IN_ORDER = "order";
	protected static final String MODEL_SELECTED_ORDER = "selectedOrder";
	private UiOrderRestClient omsUiOrderRestClient;
	private transient ObjectFormatterService objectFormatterService;

	@WireVariable
	private Vlayout orderInfo;
	@WireVariable
	private Vlayout paymentInfo;

	/**
	 * Joins the non-null parts, each trimmed, and appends at most one Label to ctr; a null array
	 * or an all-blank result appends nothing.
	 */
	public void appendIfNotBlank(final Vlayout ctr, final String... labels)
	{
		if (labels == null)
		{
			return;
		}
		final StringBuilder builder = new StringBuilder();
		for (final String label : labels)
		{
			if (label != null)
			{
				// A space goes in only after text has been appended, so the result never starts
				// with a separator from the loop.
				if (builder.length() > 0)
				{
					builder.append(' ');
				}
				builder.append(label.trim());
			}
		}
		// The final trim covers empty leading parts: ("", "B") builds " B", which becomes "B".
		final String label = builder.toString().trim();
		if (StringUtils.isNotEmpty(label))
		{
			ctr.appendChild(new Label(label));
		}
	}

	@Override
	public void initialize(final Component comp)
	{
		super.initialize(comp);
		// Renders the order already held in the model, or hides both layouts when there is none.
		this.renderContent(getValue(MODEL_SELECTED_ORDER, UIOrderDetails.class));
	}

	@SocketEvent(socketId = SOCKET_IN_ORDER)
	public void orderInput(final Object orderObject)
	{
		final UIOrderDetails orderDetails = getOrderDetails(orderObject);
		setValue(MODEL_SELECTED_ORDER, orderDetails);
		renderContent(orderDetails);
	}

	private UIOrderDetails getOrderDetails(final Object orderObject)
	{
		if (orderObject instanceof UIOrderDetails)
		{
			return (UIOrderDetails) orderObject;
		}
		if (orderObject instanceof Order)
		{
			// An Order is not rendered directly; its details are fetched by id through the REST
			// client.
			return omsUiOrderRestClient.getUIOrderDetailsByOrderId(((Order) orderObject).getId());
		}
		// Null and every other input type give null, which hides the layouts.
		return null;
	}

	private void appendInfo(final Vlayout parent, final Label infoLabel, final Label valueLabel)
	{
		final Hlayout hlayout = new Hlayout();
		hlayout.setSclass("yw-order-details-value-row");
		parent.appendChild(hlayout);
		infoLabel.setSclass("yw-order-details-bold");
		hlayout.appendChild(infoLabel);
		hlayout.appendChild(valueLabel);
	}

	private boolean isOddNumber(final int number)
	{
		// Tests the lowest bit: 1 and 3 give true, 2 gives false.
		return (number & 1) == 1;
	}

	/**
	 * Puts a bold header beside a framed column holding the name, two address lines, city with
	 * subentity, postal zone and country. Each line is added only when it is not blank, and the
	 * country name falls back to the ISO alpha-2 code when blank.
	 */
	private Hlayout prepareAddressInfo(final String header, final Address shippingAddress, final String firstName,
	                                   final String lastName)
	{
		final Hlayout result = new Hlayout();
		result.setSclass("yw-order-details-address-container");
		final Vlayout ctr = new Vlayout();
		ctr.setSclass("yw-order-details-address-frame");

		final Label headerLabel = new Label(header);
		headerLabel.setSclass("yw-order-details-bold");
		result.appendChild(headerLabel);
		result.appendChild(ctr);
		appendIfNotBlank(ctr, firstName, lastName);
		appendIfNotBlank(ctr, shippingAddress.getAddressLine1());
		appendIfNotBlank(ctr, shippingAddress.getAddressLine2());
		appendIfNotBlank(ctr, shippingAddress.getCityName(), shippingAddress.getCountrySubentity());
		appendIfNotBlank(ctr, shippingAddress.getPostalZone());
		appendIfNotBlank(ctr,
		                 StringUtils.defaultIfBlank(shippingAddress.getCountryName(), shippingAddress.getCountryIso3166Alpha2Code()));
		return result;
	}

	private void renderContent(final UIOrderDetails order)
	{
		if (order != null)
		{
			orderInfo.setVisible(true);
			paymentInfo.setVisible(true);
			// Each render appends new rows, so the previous order's rows are removed first.
			orderInfo.getChildren().clear();
			paymentInfo.getChildren().clear();
			appendInfo(orderInfo, new Label(getLabel("order.details.id")), new Label(order.getOrderId()));
			appendInfo(orderInfo, new Label(getLabel("order.details.issue.date")),
			           new Label(objectFormatterService.format(order.getIssueDate())));
			appendInfo(orderInfo, new Label(getLabel("order.details.shipping.method")), new Label(order.getShippingMethod()));
			appendInfo(orderInfo, new Label(getLabel("order.details.shipping.scheduledShippingDate")),
			           new Label(objectFormatterService.format(order.getScheduledShippingDate())));
			final Address shippingAddress = order.getShippingAddress();
			// Counts the address boxes added to paymentInfo, shipping box included, to mark
			// alternate boxes.
			int counter = 0;
			// Pick-up-only orders show no shipping address even when one is set.
			if (shippingAddress != null && !order.isPickUpOnlyOrder())
			{
				paymentInfo.appendChild(prepareAddressInfo(getLabel("order.details.shipping.address"), shippingAddress,
				                                           order.getFirstName(), order.getLastName()));
				counter++;
			}
			final Collection<PaymentInfo> payments = order.getPaymentInfos();
			for (final PaymentInfo orderPaymentInfo : payments)
			{
				if (orderPaymentInfo.getBillingAddress() != null)
				{
					final Layout addressCtr = prepareAddressInfo(getLabel("order.details.billing.address"),
					                                             orderPaymentInfo.getBillingAddress(),
					                                             orderPaymentInfo.getBillingAddress().getName(), null);
					paymentInfo.appendChild(addressCtr);
					counter++;
					// Only billing boxes are checked. With a shipping box, the billing boxes are
					// numbered 2 and 3, so only the second billing box gets the odd class; without
					// one, the first billing box is 1 and gets it.
					if (isOddNumber(counter))
					{
						UITools.modifySClass(addressCtr, "yw-order-details-address-frame-odd", true);
					}
				}
			}
		}
		else
		{
			// The hidden layouts keep their old children until the next non-null render clears
			// them.
			orderInfo.setVisible(false);
			paymentInfo.setVisible(false);
		}
	}

	/**
	 * @return orderInfo
	 */
	public Vlayout getOrderInfo()
	{
		return orderInfo;
	}

	/**
	 * @return the paymentInfo
	 */
	public Vlayout getPaymentInfo()
	{
		return paymentInfo;
	}

	/**
	 * @return the objectFormatterService
	 */
	public ObjectFormatterService getObjectFormatterService()
	{
		return objectFormatterService;
	}
}
