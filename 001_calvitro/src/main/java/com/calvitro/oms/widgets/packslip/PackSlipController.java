/*
 * Renders a printable pack slip for a shipment that arrives on the toPrint socket, then asks the
 * browser to print it. refresh switches the ZK thread locale to the order's customer language. It
 * then builds a PackSlipVO from the shipment, its order, the shipment's order lines and the
 * attribute preferences, all fetched through the REST facades. That value fills the wired billing,
 * shipping, order-info, line-item and totals containers. getPackSlipVO must run before
 * createMainList, because it rebuilds attributeTenantPreferenceMap, which the line rendering
 * reads. The user's previous locale is restored in a finally block, even if rendering throws.
 */
package com.calvitro.oms.widgets.packslip;

import com.calvitro.cockpitng.annotations.SocketEvent;
import com.calvitro.cockpitng.services.format.ObjectFormatterService;
import com.calvitro.cockpitng.util.DefaultWidgetController;
import com.calvitro.oms.api.order.OrderFacade;
import com.calvitro.oms.api.preference.PreferenceFacade;
import com.calvitro.oms.domain.address.Address;
import com.calvitro.oms.domain.exception.HybrisSystemException;
import com.calvitro.oms.domain.order.Order;
import com.calvitro.oms.domain.order.OrderLineAttribute;
import com.calvitro.oms.domain.order.PaymentInfo;
import com.calvitro.oms.domain.preference.TenantPreference;
import com.calvitro.oms.domain.shipping.Shipment;
import com.calvitro.oms.domain.types.Amount;
import com.calvitro.oms.domain.types.Price;
import com.calvitro.oms.printpackslip.PackSlipBillingAddressVO;
import com.calvitro.oms.printpackslip.PackSlipOrderLineVO;
import com.calvitro.oms.printpackslip.PackSlipVO;
import com.calvitro.oms.tenant.TenantDescriptionService;
import com.calvitro.oms.ui.api.shipment.OrderShipmentDetail;
import com.calvitro.oms.ui.api.shipment.ShipmentDetail;
import com.calvitro.oms.ui.api.shipment.UiShipmentFacade;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.LocaleUtils;
import org.apache.commons.lang.StringUtils;
import org.zkoss.util.Locales;
import org.zkoss.util.resource.Labels;
import org.zkoss.zhtml.Messagebox;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.select.annotation.WireVariable;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listhead;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Vlayout;

/**
 * Controller class for OMS pack slip Widget
 *
 */
public class PackSlipController extends DefaultWidgetController {

	private static final long serialVersionUID = -4958084196424787996L;

	/**
	 * Used when temporarily switching thread locale
	 */
	private final static String CONNECTED_USER_LOCALE = "connectedUserLocale";

	/**
	 * Holds the single Listbox that createMainList builds for the order lines; it is emptied and
	 * refilled on each print.
	 */
	@Wire
	private Hlayout mainListbox;

	@Wire
	private Vlayout billingAddress;

	@Wire
	private Vlayout shippingAddress;

	@Wire
	private Vlayout orderInfo;

	@Wire
	private Vlayout totalInfo;

	/**
	 * Attribute preferences keyed by preference id, rebuilt by every getPackSlipVO call and read
	 * by createMainList with keys such as "attribute.attribute1".
	 */
	private Map<String, TenantPreference> attributeTenantPreferenceMap;

	/**
	 * Transient so the wired REST client is left out when the controller is serialized; ZK wires
	 * it by bean name.
	 */
	@WireVariable("omsUiShipmentRestClient")
	private transient UiShipmentFacade uiShipmentFacade;

	@WireVariable("omsOrderRestClient")
	private transient OrderFacade orderFacade;
	
	@WireVariable("omsTenantRestClient")
	private transient PreferenceFacade preferenceFacade;

	@WireVariable("objectFormatterService")
	private transient ObjectFormatterService objectFormatterService;

	@WireVariable
	private transient TenantDescriptionService tenantDescriptionService;

	@SocketEvent(socketId = "toPrint")
	public void incomingSocketEvent(final Object object) {
		// The socket payload is expected to be a ShipmentDetail; the cast runs before the null
		// check, so a payload of another type throws here.
		final ShipmentDetail shipmentDetail = (ShipmentDetail) object;
		if (shipmentDetail != null) {
			refresh(shipmentDetail);
		} else {
			// A null payload shows an empty message box and renders nothing.
			Messagebox.show("");
		}
	}

	/**
	 * Fetch the shipment's pack slip info and render it
	 * 
	 * @param shipmentDetail
	 */
	private void refresh(final ShipmentDetail shipmentDetail) {

		// Captured before the try so the finally block can restore it even if switching or
		// rendering throws.
		final Locale oldLocale = Locales.getCurrent();

		try {
			// Used as the prefix of every label key, e.g. an id of "packslip" reads
			// "packslip.orderId".
			final String widgetDefinition = getWidgetId();
			final Locale currentLocale = this.setOrderLocaleAsThreadLocale(shipmentDetail, oldLocale);

			// Returns null when any backend lookup fails; the error was already shown, so nothing
			// is rendered or printed.
			final PackSlipVO orderPackSlipVO = getPackSlipVO(shipmentDetail.getShipment());
			if (orderPackSlipVO != null) {
				createInformationBar(orderPackSlipVO, widgetDefinition);
				createMainList(orderPackSlipVO, widgetDefinition, currentLocale);
				createTotalPriceInfo(orderPackSlipVO, shipmentDetail.getShipment(), widgetDefinition);
				// Falls back to the fixed English text when the widget label is missing or blank.
				final String blockedpopupmessage = StringUtils.isNotBlank(getWidgetInstanceManager().getLabel("blockedpopupmessage")) ? getWidgetInstanceManager().getLabel("blockedpopupmessage") : "Popups Blocked!";
				// Printing is triggered only after all four containers are filled, so the client
				// prints the finished slip.
				this.executePrintScriptOnClient(blockedpopupmessage);
			}
		} finally {
			this.switchBackToUserLocale(oldLocale);
		}

	}

	/**
	 * Renders billing, shipping and order information
	 * 
	 * @param orderPackSlipVO
	 * @param widgetDefinition
	 */

	private void createInformationBar(final PackSlipVO orderPackSlipVO, final String widgetDefinition) {
		
		// Billing and shipping boxes are filled first; the four order rows below go into
		// orderInfo.
		createBillingBox(orderPackSlipVO, widgetDefinition);
		createShippingBox(orderPackSlipVO, widgetDefinition);

		// Cleared first so repeated print events replace the rows rather than append to them.
		orderInfo.getChildren().clear();
		Hlayout oiLayout = new Hlayout();

		oiLayout.setSclass("yw-packslip-header-bold");

		oiLayout.appendChild(new Label(Labels.getLabel(widgetDefinition + ".orderId")));
		oiLayout.appendChild(new Label(orderPackSlipVO.getOrderId()));

		orderInfo.appendChild(oiLayout);

		oiLayout = new Hlayout();

		oiLayout.setSclass("yw-packslip-header-bold");

		oiLayout.appendChild(new Label(Labels.getLabel(widgetDefinition + ".shipmentId")));
		oiLayout.appendChild(new Label(orderPackSlipVO.getShipmentId()));

		orderInfo.appendChild(oiLayout);

		oiLayout = new Hlayout();

		oiLayout.setSclass("yw-packslip-header-bold");

		oiLayout.appendChild(new Label(Labels.getLabel(widgetDefinition + ".orderDate")));
		// The order date is already a formatted string in the VO, and it is passed through the
		// formatter again for display.
		oiLayout.appendChild(new Label(objectFormatterService.format(orderPackSlipVO.getOrderDate())));

		orderInfo.appendChild(oiLayout);

		oiLayout = new Hlayout();

		oiLayout.setSclass("yw-packslip-header-bold");

		oiLayout.appendChild(new Label(Labels.getLabel(widgetDefinition + ".shippingMethod")));
		oiLayout.appendChild(new Label(orderPackSlipVO.getShippingMethod()));

		orderInfo.appendChild(oiLayout);

	}

	/**
	 * Renders billing information
	 * 
	 * @param orderPackSlipVO
	 * @param widgetDefinition
	 */
	private void createBillingBox(final PackSlipVO orderPackSlipVO, final String widgetDefinition) {

		// Emptied before each render, like the other containers.
		billingAddress.getChildren().clear();
		final Label label = new Label(Labels.getLabel(widgetDefinition + ".billingAddress"));
		label.setSclass("yw-packslip-header-bold");
		billingAddress.appendChild(label);
		// The name here is the customer's first and last name that getPackSlipBillingAddressVO
		// writes last, not the payment address name.
		billingAddress.appendChild(new Label(orderPackSlipVO.getBillingAddress().getName()));
		billingAddress.appendChild(new Label(orderPackSlipVO.getBillingAddress().getAddressLine1()));
		billingAddress.appendChild(new Label(orderPackSlipVO.getBillingAddress().getAddressLine2()));
		// City, state and postal code share one line joined by ", ", e.g. "Austin, TX, 78701".
		billingAddress.appendChild(new Label(orderPackSlipVO.getBillingAddress().getCity() + ", " + orderPackSlipVO.getBillingAddress().getState() + ", " + orderPackSlipVO.getBillingAddress().getPostalCode()));
		billingAddress.appendChild(new Label(orderPackSlipVO.getBillingAddress().getCountry()));
	}

	/**
	 * Renders shipping information
	 * 
	 * @param orderPackSlipVO
	 * @param widgetDefinition
	 */
	private void createShippingBox(final PackSlipVO orderPackSlipVO, final String widgetDefinition) {

		shippingAddress.getChildren().clear();
		final Label label = new Label(Labels.getLabel(widgetDefinition + ".shippingAddress"));
		label.setSclass("yw-packslip-header-bold");
		shippingAddress.appendChild(label);

		// Shipping fields stay null in the VO when the order has no shipping address.
		shippingAddress.appendChild(new Label(orderPackSlipVO.getShippingName()));
		shippingAddress.appendChild(new Label(orderPackSlipVO.getShippingAdressLine1()));
		shippingAddress.appendChild(new Label(orderPackSlipVO.getShippingAdressLine2()));
		shippingAddress.appendChild(new Label(orderPackSlipVO.getShippingCity() + ", " + orderPackSlipVO.getShippingState() + ", " + orderPackSlipVO.getShippingPostalCode()));
		shippingAddress.appendChild(new Label(orderPackSlipVO.getShippingCountry()));
	}

	/**
	 * Renders packslip items
	 * 
	 * @param orderPackSlipVO
	 * @param widgetDefinition
	 * @param currentLocale
	 */
	private void createMainList(final PackSlipVO orderPackSlipVO, final String widgetDefinition, final Locale currentLocale) {

		// The whole Listbox is rebuilt on each call, so headers and rows never accumulate.
		mainListbox.getChildren().clear();
		final Listbox orderLineListBox = new Listbox();
		orderLineListBox.setHflex("max");
		final Listhead listhead = new Listhead();

		final Listheader descHeader = new Listheader(Labels.getLabel(widgetDefinition + ".description"));
		descHeader.setWidth("50%");
		listhead.appendChild(descHeader);
		listhead.appendChild(new Listheader(Labels.getLabel(widgetDefinition + ".sku")));
		final Listheader qtyHeader = new Listheader(Labels.getLabel(widgetDefinition + ".qty"));
		qtyHeader.setWidth("10%");
		listhead.appendChild(qtyHeader);
		listhead.appendChild(new Listheader(Labels.getLabel(widgetDefinition + ".price")));

		orderLineListBox.appendChild(listhead);

		// One Listitem per order line; the description cell holds the line note plus up to three
		// attribute rows.
		for (int i = 0; i < orderPackSlipVO.getOrderLineList().size(); i++) {
			final Listitem listitem = new Listitem();
			final Listcell descCell = new Listcell();
			listitem.appendChild(descCell);
			final Vlayout descriptionVBox = new Vlayout();
			descriptionVBox.setSclass("yw-packslip-attribute-box");
			descCell.appendChild(descriptionVBox);
			descriptionVBox.appendChild(new Label(orderPackSlipVO.getOrderLineList().get(i).getDescription()));
			final List<OrderLineAttribute> orderLineAttributes = orderPackSlipVO.getOrderLineList().get(i).getLineAttributes();
			// Up to three attribute slots per line; slots past the line's attribute count get a
			// blank label to keep row heights even. With two attributes, slots 0 and 1 are checked
			// against preferences and slot 2 is blank.
			for (int j = 0; j < 3; j++) {
				if (j >= orderLineAttributes.size()) {
					descriptionVBox.appendChild(new Label(" "));
				} else {
					// Slot j maps to the preference id "attribute.attribute" + (j+1), so the first
					// attribute uses "attribute.attribute1".
					final TenantPreference attributeTP = attributeTenantPreferenceMap.get("attribute."+"attribute"+(j+1));
					// A slot whose preference is missing or disabled adds no label at all, so that
					// line shows fewer rows than three.
					if (attributeTP != null && attributeTP.getEnabled()) {
						// The attribute caption is looked up in the order's locale that refresh
						// set up.
						final String description = tenantDescriptionService.getDescriptionById(attributeTP.getId(), currentLocale);
						// A blank attribute value shows a single space; otherwise "caption:
						// value", e.g. "Color: Red".
						descriptionVBox.appendChild(new Label(StringUtils.isBlank(orderLineAttributes.get(j).getDescription()) ? " " : (description + ": " + orderLineAttributes.get(j).getDescription())));
					}
				}
			}
			listitem.appendChild(new Listcell(orderPackSlipVO.getOrderLineList().get(i).getSkuId()));
			// Quantity is the string built in getQtyAndTotalPriceValue and is null for lines
			// without a quantity.
			listitem.appendChild(new Listcell(orderPackSlipVO.getOrderLineList().get(i).getQty()));
			// The price is the line total (quantity times unit price), not the unit price.
			final Listcell priceCell = new Listcell(objectFormatterService.format(orderPackSlipVO.getOrderLineList().get(i).getPrice()));
			priceCell.setSclass("yw-packslip-list-cell-price");
			listitem.appendChild(priceCell);
			orderLineListBox.appendChild(listitem);
		}

		orderLineListBox.setSclass("yw-packslip-list");
		// Setting the odd-row class to "non-odd" lets the stylesheet give odd rows their own look.
		orderLineListBox.setOddRowSclass("non-odd");
		mainListbox.appendChild(orderLineListBox);

	}

	/**
	 * Derives the locale from the order's customer locale, stores it in the
	 * session and sets it as ZK thread local to be used when rendering dates,
	 * currency, labels
	 */
	protected Locale setOrderLocaleAsThreadLocale(final ShipmentDetail shipmentDetail, final Locale oldLocale) {

		final Order selectedOrder = shipmentDetail.getOrder();
		// Stays English only when the shipment has no order; in that case the thread locale and
		// session are left untouched.
		Locale updatedLocale = Locale.ENGLISH;

		if (selectedOrder != null) {
			if (StringUtils.isNotEmpty(selectedOrder.getCustomerLocale())) {
				// Hyphenated tags such as "en-US" become "en_US", the form LocaleUtils.toLocale
				// parses; the order object itself is updated in place.
				if (selectedOrder.getCustomerLocale().contains("-")) {
					selectedOrder.setCustomerLocale(selectedOrder.getCustomerLocale().replace('-', '_'));
				}
				try {
					// Continuing the example, "en_US" parses to en_US and is then reduced to plain
					// "en".
					updatedLocale = LocaleUtils.toLocale(selectedOrder.getCustomerLocale());
					// Try to translate into 2 letter iso, some labels may not be defined for country specific locale
					updatedLocale = LocaleUtils.toLocale(updatedLocale.getLanguage());
				} catch (final IllegalArgumentException e) {
					// An unparsable value falls back to the user's current locale.
					updatedLocale = oldLocale;
				}

				// A locale the JVM does not list, or one with no ISO3 language, also falls back to
				// the old locale.
				if (!LocaleUtils.isAvailableLocale(updatedLocale) || updatedLocale.getISO3Language().isEmpty()) {
					updatedLocale = oldLocale;
				}

				// Put the locale into session under well known key
				((HttpSession) Sessions.getCurrent().getNativeSession()).setAttribute(org.zkoss.web.Attributes.PREFERRED_LOCALE, updatedLocale);

				// save the locale of the user
				((HttpSession) Sessions.getCurrent().getNativeSession()).setAttribute(CONNECTED_USER_LOCALE, oldLocale);

				// Set session thread locale
				Locales.setThreadLocal(updatedLocale);

			} else {
				// An order with an empty customer locale keeps the user's locale and changes
				// nothing in session or thread.
				updatedLocale = oldLocale;
			}
		}

		// The returned locale is passed to createMainList for attribute captions, matching the
		// thread locale set above in the switching case.
		return updatedLocale;
	}

	/**
	 * This method switch back to the user's language locale
	 */
	protected void switchBackToUserLocale(final Locale oldLocale) {
		// Restores both the session preferred locale and the thread locale; a null old locale
		// leaves both as they are.
		if (oldLocale != null) {
			((HttpSession) Sessions.getCurrent().getNativeSession()).setAttribute(org.zkoss.web.Attributes.PREFERRED_LOCALE, oldLocale);
			Locales.setThreadLocal(oldLocale);
		}
	}

	/**
	 * Transform Shipment and its Order into PackSlipVO
	 * 
	 * @param shipment
	 */
	private PackSlipVO getPackSlipVO(final Shipment shipment) {
		// A new VO per call; fields that get no value stay unset.
		final PackSlipVO orderPackSlipVO = new PackSlipVO();

		// Reset before the lookups, so a failed lookup leaves it empty or only partly filled.
		attributeTenantPreferenceMap = new LinkedHashMap<>();
		Order order;
		List<OrderShipmentDetail> orderShipmentDetails;
		try {
			// The order, the shipment's lines (second argument true) and all attribute preferences
			// are fetched in this order inside one try.
			order = orderFacade.getOrderByOrderId(shipment.getOrderId());
			orderShipmentDetails = uiShipmentFacade.findOrderShipmentDetailsByShipmentId(shipment.getShipmentId(), true);
			final List<TenantPreference> attributesTenantPreferences = preferenceFacade.findAllTenantPreferencesByType("preftype_attribute");
			for (final TenantPreference attributeTP : attributesTenantPreferences) {
				attributeTenantPreferenceMap.put(attributeTP.getId(), attributeTP);
			}
		} catch (final HybrisSystemException e) {
			// A failure in any one of the three lookups drops the whole pack slip; its message is shown.
			Messagebox.show(e.getMessage());
			// The null result tells refresh to skip rendering and printing.
			return null;
		}

		orderPackSlipVO.setOrderId(shipment.getOrderId());
		orderPackSlipVO.setShipmentId(shipment.getShipmentId());
		orderPackSlipVO.setShippingMethod(shipment.getShippingMethod());
		// Supplies the tax and subtotal that createTotalPriceInfo shows.
		orderPackSlipVO.setOrderMerchandiseTotal(shipment.getMerchandisePrice());
		orderPackSlipVO.setBillingAddress(getPackSlipBillingAddressVO(order));
		orderPackSlipVO.setOrderLineList(getQtyAndTotalPriceValue(orderShipmentDetails, shipment));

		// Currency is only copied when the shipment has one.
		if (shipment.getCurrencyCode() != null) {
			orderPackSlipVO.setCurrency(shipment.getCurrencyCode());
		}
		if (order.getIssueDate() != null) {
			// The issue date is stored already formatted as text.
			orderPackSlipVO.setOrderDate(objectFormatterService.format(order.getIssueDate()));
		}
		if (order.getShippingAddress() != null) {
			orderPackSlipVO.setShippingName(order.getShippingAddress().getName());
			orderPackSlipVO.setShippingCity(order.getShippingAddress().getCityName());
			orderPackSlipVO.setShippingCountry(order.getShippingAddress().getCountryName());
			orderPackSlipVO.setShippingPostalCode(order.getShippingAddress().getPostalZone());
			orderPackSlipVO.setShippingState(order.getShippingAddress().getCountrySubentity());
			orderPackSlipVO.setShippingAddressLine1(order.getShippingAddress().getAddressLine1());
			orderPackSlipVO.setShippingAddressLine2(order.getShippingAddress().getAddressLine2());
		}

		return orderPackSlipVO;
	}

	/**
	 * Transform paymentInfo's billingAddress to PackSlipBillingAddressVO
	 * 
	 * @param order
	 */
	private PackSlipBillingAddressVO getPackSlipBillingAddressVO(final Order order) {

		// Starts empty; only the first payment info's billing address is copied.
		final PackSlipBillingAddressVO billingAddressVO = new PackSlipBillingAddressVO();
		if (!CollectionUtils.isEmpty(order.getPaymentInfos())) {
			final PaymentInfo payment = order.getPaymentInfos().get(0);
			if (payment != null) {
				final Address billingAddress = payment.getBillingAddress();
				if (billingAddress != null) {

					billingAddressVO.setName(billingAddress.getName());
					billingAddressVO.setCity(billingAddress.getCityName());
					billingAddressVO.setCountry(billingAddress.getCountryName());
					billingAddressVO.setPostalCode(billingAddress.getPostalZone());
					billingAddressVO.setState(billingAddress.getCountrySubentity());
					billingAddressVO.setAddressLine1(billingAddress.getAddressLine1());
					billingAddressVO.setAddressLine2(billingAddress.getAddressLine2());
				}
			}
		}
		// Always written after the address copy, so the billing name is the order's first and last
		// name, e.g. "Ana Lopez", even when the billing address has its own name.
		billingAddressVO.setName(order.getFirstName() + " " + order.getLastName());

		return billingAddressVO;
	}

	/**
	 * Transform OrderShipmentDetails into PackSlipOrderLineVOs
	 * 
	 * @param orderShipmentDetails
	 * @param shipment
	 */
	private List<PackSlipOrderLineVO> getQtyAndTotalPriceValue(final List<OrderShipmentDetail> orderShipmentDetails, final Shipment shipment) {

		final List<PackSlipOrderLineVO> packSlipOrderLineVOList = new ArrayList<>();
		// One VO per shipment detail, in the same order as returned by the facade.
		for (final OrderShipmentDetail orderShipmentDetail : orderShipmentDetails) {
			final PackSlipOrderLineVO packSlipOrderLineVO = new PackSlipOrderLineVO();
			// Lines without a quantity keep a null quantity and price but still get description,
			// SKU and attributes.
			if (orderShipmentDetail.getOrderLineQuantity() != null) {
				int qtyValue = 0;
				double priceValue = 0.0;

				qtyValue = orderShipmentDetail.getOrderLineQuantity().getQuantity().getValue();
				
				// A missing unit price counts as 0.0, so the line total is 0.
				if(orderShipmentDetail.getOrderLine().getUnitPrice() != null){
					priceValue = orderShipmentDetail.getOrderLine().getUnitPrice().getValue();
				}

				// E.g. quantity 3 at unit price 4.5 gives 13.5.
				double totalPriceValue = qtyValue * priceValue;
				// The total goes through the formatter's text and back through Double.valueOf, so
				// the stored value is whatever that string parses to.
				totalPriceValue = Double.valueOf(objectFormatterService.format(totalPriceValue));

				// The line amount takes the shipment's currency code, which may be null.
				Amount totalAmount = new Amount(shipment.getCurrencyCode(), totalPriceValue);
				packSlipOrderLineVO.setQty(Integer.toString(qtyValue));
				packSlipOrderLineVO.setPrice(totalAmount);
			}
			// The order line's note is shown as the item description.
			packSlipOrderLineVO.setDescription(orderShipmentDetail.getOrderLine().getNote());
			packSlipOrderLineVO.setSkuId(orderShipmentDetail.getOrderLine().getSkuId());
			packSlipOrderLineVO.setLineAttributes(orderShipmentDetail.getOrderLine().getOrderLineAttributes());
			packSlipOrderLineVOList.add(packSlipOrderLineVO);
		}
		return packSlipOrderLineVOList;
	}

	/**
	 * Render the information about the total price, including Total Price, Total
	 * tax, Total itemPrice
	 * 
	 * @param orderPackSlip
	 * @param shipment
	 * @param widgetDefinition
	 */
	private void createTotalPriceInfo(final PackSlipVO orderPackSlip, final Shipment shipment, final String widgetDefinition) {

		final Price orderMerchandiseTotal = orderPackSlip.getOrderMerchandiseTotal();
		// Both parts come from the shipment's merchandise price; they are rewrapped below with a
		// display currency.
		Amount subTotalTax = orderMerchandiseTotal.getTax();
		Amount subTotal = orderMerchandiseTotal.getSubTotal();
		final Amount total;

		if (shipment.getCurrencyCode() != null) {
			// The grand total is tax plus subtotal, e.g. 100.0 + 8.5 gives 108.5, all in the
			// shipment's currency.
			subTotalTax = new Amount(shipment.getCurrencyCode(), subTotalTax.getValue());
			subTotal = new Amount(shipment.getCurrencyCode(), subTotal.getValue());
			total = new Amount(shipment.getCurrencyCode(), Double.valueOf(subTotalTax.getValue().doubleValue() + subTotal.getValue().doubleValue()));
		} else {
			// Without a shipment currency the three amounts carry the literal code "NotProvided".
			subTotalTax = new Amount("NotProvided", subTotalTax.getValue());
			subTotal = new Amount("NotProvided", subTotal.getValue());
			total = new Amount("NotProvided", Double.valueOf(subTotalTax.getValue().doubleValue() + subTotal.getValue().doubleValue()));
		}

		// Three rows follow, each a caption plus its formatted amount: merchandise, taxes, total.
		totalInfo.getChildren().clear();
		Hlayout hbox = new Hlayout();
		hbox.setSclass("yw-packslip-cost-label-box");
		final Label subTotalLabel = new Label(Labels.getLabel(widgetDefinition + ".totalMerchandise"));
		subTotalLabel.setSclass("yw-packslip-cost-label");
		hbox.appendChild(subTotalLabel);
		hbox.appendChild(new Label(objectFormatterService.format(subTotal)));
		totalInfo.appendChild(hbox);

		hbox = new Hlayout();
		hbox.setSclass("yw-packslip-cost-label-box");
		final Label subTotalTaxLabel = new Label(Labels.getLabel(widgetDefinition + ".totalTaxes"));
		subTotalTaxLabel.setSclass("yw-packslip-cost-label");
		hbox.appendChild(subTotalTaxLabel);
		hbox.appendChild(new Label(objectFormatterService.format(subTotalTax)));
		totalInfo.appendChild(hbox);

		hbox = new Hlayout();
		hbox.setSclass("yw-packslip-cost-label-box");
		final Label labelElement = new Label(Labels.getLabel(widgetDefinition + ".total"));
		labelElement.setSclass("yw-packslip-cost-label");
		hbox.appendChild(labelElement);
		hbox.appendChild(new Label(objectFormatterService.format(total)));
		totalInfo.appendChild(hbox);
	}

	/**
	 * Triggers printing on the client, passing the message shown when popups are
	 * blocked
	 * 
	 * @param text
	 */
	protected void executePrintScriptOnClient(final String text) {
		// Calls the client-side printSpecial function with the text as a JavaScript string
		// argument; that function must be present on the page.
		Clients.evalJavaScript("printSpecial(\"" + text + "\");");
	}
	
	protected String getWidgetId(){
		// Reads the widget definition id through the widget slot and instance; refresh uses it as
		// the prefix for every label key.
		return getWidgetInstanceManager().getWidgetslot().getWidgetInstance().getWidget().getWidgetDefinitionId();
	}
	
	protected Locale getCurrentLocale(){
		// Returns whichever locale ZK currently has for this thread, which inside refresh may be
		// the order's locale.
		return Locales.getCurrent();
	}
}
