/*
 * Replacement for the OMS server (not part of this project): the order, shipment and return logic over the in-memory
 * store. The REST clients of the replacement call it in the same process and hand their callers copies.
 */
package com.calvitro.oms.stub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.SmartInitializingSingleton;

import com.calvitro.oms.api.PagedResults;
import com.calvitro.oms.api.ats.AtsFacade;
import com.calvitro.oms.domain.address.Address;
import com.calvitro.oms.domain.ats.AtsLocalQuantities;
import com.calvitro.oms.domain.exception.EntityNotFoundException;
import com.calvitro.oms.domain.exception.EntityValidationException;
import com.calvitro.oms.domain.inventory.Bin;
import com.calvitro.oms.domain.inventory.ItemLocation;
import com.calvitro.oms.domain.inventory.Location;
import com.calvitro.oms.domain.order.Order;
import com.calvitro.oms.domain.order.OrderLine;
import com.calvitro.oms.domain.order.OrderLineQuantity;
import com.calvitro.oms.domain.order.OrderLineQuantityStatus;
import com.calvitro.oms.domain.order.OrderQueryObject;
import com.calvitro.oms.domain.returns.Return;
import com.calvitro.oms.domain.returns.ReturnLineRejection;
import com.calvitro.oms.domain.returns.ReturnOrderLine;
import com.calvitro.oms.domain.returns.ReturnQueryObject;
import com.calvitro.oms.domain.returns.ReturnReview;
import com.calvitro.oms.domain.shipping.Shipment;
import com.calvitro.oms.domain.shipping.ShipmentDetails;
import com.calvitro.oms.domain.shipping.ShipmentQueryObject;
import com.calvitro.oms.domain.shipping.ShipmentSplitResult;
import com.calvitro.oms.domain.types.Amount;
import com.calvitro.oms.domain.types.Measure;
import com.calvitro.oms.domain.types.Price;
import com.calvitro.oms.domain.types.Quantity;
import com.calvitro.oms.ui.api.order.UIOrder;
import com.calvitro.oms.ui.api.order.UIOrderDetails;
import com.calvitro.oms.ui.api.returns.ReturnDetail;
import com.calvitro.oms.ui.api.shipment.OrderLineShipmentPickSlipBinInfo;
import com.calvitro.oms.ui.api.shipment.OrderShipmentDetail;
import com.calvitro.oms.ui.api.shipment.PickSlipBinInfo;
import com.calvitro.oms.ui.api.shipment.ShipmentDetail;
import com.calvitro.oms.ui.api.shipment.UIShipment;


/**
 * Orders hold lines, lines hold order line quantities (OLQs). Each OLQ has a status (an OrderLineQuantityStatus
 * entity) and a location; a shipment lists the ids of the OLQs it ships. A shipment's olqsStatus is the status its
 * OLQs share (MIXED otherwise) and its actions follow from that status. Returns are created from shipped quantities,
 * reviewed (approved), then refunded, or cancelled.
 * <p>
 * At start the server puts every OLQ of the stored orders into the store (class OrderLineQuantity, key olqId) after
 * filling in its order id, line id and SKU.
 */
public class OmsServer implements SmartInitializingSingleton
{
	public static final String CREATED = "CREATED";
	public static final String ALLOCATED = "ALLOCATED";
	public static final String PICKED = "PICKED";
	public static final String PACKED = "PACKED";
	public static final String SHIPPED = "SHIPPED";
	public static final String CANCELLED = "CANCELLED";
	public static final String DECLINED = "DECLINED";
	public static final String ON_HOLD = "ON_HOLD";
	public static final String MIXED = "MIXED";

	public static final String RETURN_CREATED = "CREATED";
	public static final String RETURN_APPROVED = "APPROVED";
	public static final String RETURN_REFUNDED = "REFUNDED";
	public static final String RETURN_CANCELLED = "CANCELLED";

	/** The shipment actions per shipment status (the shipment editor and the actions check them). */
	private static final Map<String, List<String>> SHIPMENT_ACTIONS = new HashMap<>();
	/** The return actions per return state. */
	private static final Map<String, List<String>> RETURN_ACTIONS = new HashMap<>();

	static
	{
		SHIPMENT_ACTIONS.put(ALLOCATED,
				Arrays.asList("CANCEL", "DECLINE", "CONFIRM", "SPLIT_OLQ", "SPLIT_QUANTITIES", "REALLOCATE", "STATUS_UPDATE"));
		SHIPMENT_ACTIONS.put(PICKED, Arrays.asList("CANCEL", "CONFIRM", "SPLIT_OLQ", "SPLIT_QUANTITIES", "STATUS_UPDATE"));
		SHIPMENT_ACTIONS.put(PACKED, Arrays.asList("CANCEL", "CONFIRM", "STATUS_UPDATE"));
		SHIPMENT_ACTIONS.put(ON_HOLD, Arrays.asList("CANCEL", "DECLINE", "REALLOCATE", "STATUS_UPDATE"));
		RETURN_ACTIONS.put(RETURN_CREATED, Arrays.asList("UPDATE", "CANCEL", "REVIEW"));
		RETURN_ACTIONS.put(RETURN_APPROVED, Arrays.asList("UPDATE", "MANUAL_REFUND", "AUTO_REFUND", "CANCEL"));
	}

	private OmsStore omsStore;
	private AtsFacade atsFacade;
	private String atsId;
	private List<String> returnReasonCodes = new ArrayList<>();

	@Override
	public void afterSingletonsInstantiated()
	{
		omsStore.load();
		for (final Order order : omsStore.all(Order.class))
		{
			for (final OrderLine line : order.getOrderLines())
			{
				for (final OrderLineQuantity olq : line.getOrderLineQuantities())
				{
					olq.setOrderId(order.getOrderId());
					olq.setOrderLineId(line.getOrderLineId());
					olq.setSkuId(line.getSkuId());
					omsStore.put(OrderLineQuantity.class, olq.getOlqId(), olq);
				}
			}
		}
		omsStore.all(Shipment.class).forEach(this::refresh);
		omsStore.all(Return.class).forEach(this::refresh);
	}

	// ------------------------------------------------------------------ orders

	public Order order(final String orderId)
	{
		return omsStore.get(Order.class, orderId);
	}

	public synchronized Order cancelOrder(final String orderId)
	{
		final Order order = order(orderId);
		final List<OrderLineQuantity> open = olqs(order).stream().filter(this::cancellable).collect(Collectors.toList());
		if (open.isEmpty())
		{
			throw new EntityValidationException("Order '" + orderId + "' has nothing left to cancel");
		}
		open.forEach(olq -> olq.setStatus(status(CANCELLED)));
		refreshShipmentsOf(open);
		return order;
	}

	public UIOrder uiOrder(final Order order)
	{
		return fill(new UIOrder(), order);
	}

	/** Fills the list fields of the order's view. */
	private <T extends UIOrder> T fill(final T ui, final Order order)
	{
		ui.setOrderId(order.getOrderId());
		ui.setIssueDate(order.getIssueDate());
		ui.setScheduledShippingDate(order.getScheduledShippingDate());
		ui.setFirstName(order.getFirstName());
		ui.setLastName(order.getLastName());
		ui.setShippingMethod(order.getShippingMethod());
		ui.setStatus(commonStatus(olqs(order)));
		return ui;
	}

	public UIOrderDetails uiOrderDetails(final Order order)
	{
		final UIOrderDetails ui = fill(new UIOrderDetails(), order);
		ui.setShippingAddress(order.getShippingAddress());
		ui.setPaymentInfos(order.getPaymentInfos());
		ui.setPickUpOnlyOrder(order.isPickupInStore());
		ui.setCancellable(olqs(order).stream().anyMatch(this::cancellable));
		return ui;
	}

	public PagedResults<UIOrder> findOrders(final OrderQueryObject query)
	{
		checkRange(query.getStartDate(), query.getEndDate(), "order date");
		checkRange(query.getStartScheduledDate(), query.getEndScheduledDate(), "scheduled shipping date");
		final Predicate<Order> filter = order -> (isEmpty(query.getLocationIds())
				|| olqs(order).stream().anyMatch(olq -> query.getLocationIds().contains(olq.getLocation())))
				&& (isEmpty(query.getShipmentStatusIds())
						|| olqs(order).stream().anyMatch(olq -> containsIgnoreCase(query.getShipmentStatusIds(), statusCode(olq))))
				&& (query.getValue("orderId") == null || StringUtils.trim(query.getValue("orderId")).equalsIgnoreCase(order.getOrderId()))
				&& within(order.getIssueDate(), query.getStartDate(), query.getEndDate())
				&& within(order.getScheduledShippingDate(), query.getStartScheduledDate(), query.getEndScheduledDate())
				&& containsText(order.getLastName(), query.getLastName());
		final List<UIOrder> orders = omsStore.all(Order.class).stream().filter(filter).map(this::uiOrder)
				.collect(Collectors.toList());
		return OmsStore.page(orders, null, query);
	}

	/** A query's date range must not end before it starts. */
	private static void checkRange(final java.util.Date from, final java.util.Date to, final String name)
	{
		if (from != null && to != null && from.after(to))
		{
			throw new EntityValidationException("The " + name + " range ends before it starts");
		}
	}

	/** The order line quantities of the order, line by line. */
	public List<OrderLineQuantity> olqs(final Order order)
	{
		final List<OrderLineQuantity> olqs = new ArrayList<>();
		order.getOrderLines().forEach(line -> olqs.addAll(line.getOrderLineQuantities()));
		return olqs;
	}

	// ------------------------------------------------------------------ order line quantity statuses

	public List<OrderLineQuantityStatus> allStatuses()
	{
		return omsStore.all(OrderLineQuantityStatus.class);
	}

	public synchronized OrderLineQuantityStatus createStatus(final OrderLineQuantityStatus status)
	{
		if (status == null || StringUtils.isBlank(status.getStatusCode()))
		{
			throw new EntityValidationException("An order line quantity status needs a status code");
		}
		if (allStatuses().stream().anyMatch(s -> s.getStatusCode().equalsIgnoreCase(status.getStatusCode().trim())))
		{
			throw new EntityValidationException("Order line quantity status '" + status.getStatusCode() + "' exists already");
		}
		final OrderLineQuantityStatus created = OmsStore.copy(status);
		created.setStatusCode(created.getStatusCode().trim());
		return omsStore.putEntity(created);
	}

	public synchronized OrderLineQuantityStatus updateStatus(final OrderLineQuantityStatus status)
	{
		if (status == null)
		{
			throw new EntityValidationException("No order line quantity status given");
		}
		final OrderLineQuantityStatus stored = omsStore.get(OrderLineQuantityStatus.class, status.getStatusCode());
		stored.setDescription(status.getDescription());
		stored.setActive(status.getActive());
		return stored;
	}

	private OrderLineQuantityStatus status(final String statusCode)
	{
		final OrderLineQuantityStatus status = omsStore.find(OrderLineQuantityStatus.class, statusCode);
		if (status == null)
		{
			throw new EntityValidationException("Unknown order line quantity status '" + statusCode + "'");
		}
		return status;
	}

	// ------------------------------------------------------------------ shipments

	/** The stored shipment, its derived fields brought up to date. */
	public Shipment shipment(final String shipmentId)
	{
		return refresh(omsStore.get(Shipment.class, shipmentId));
	}

	/** The order line quantities of the shipment, in shipment order. */
	public List<OrderLineQuantity> olqs(final Shipment shipment)
	{
		return shipment.getOlqIds().stream().map(id -> omsStore.get(OrderLineQuantity.class, id)).collect(Collectors.toList());
	}

	public synchronized Shipment confirm(final String shipmentId)
	{
		return setStatus(checkedShipment(shipmentId, "CONFIRM"), SHIPPED);
	}

	public synchronized Shipment decline(final String shipmentId)
	{
		return setStatus(checkedShipment(shipmentId, "DECLINE"), DECLINED);
	}

	public synchronized Shipment cancel(final String shipmentId)
	{
		return setStatus(checkedShipment(shipmentId, "CANCEL"), CANCELLED);
	}

	public synchronized Shipment updateShipmentStatus(final String shipmentId, final String statusCode)
	{
		final Shipment shipment = checkedShipment(shipmentId, "STATUS_UPDATE");
		status(statusCode);
		return setStatus(shipment, statusCode);
	}

	public synchronized Shipment pick(final String shipmentId)
	{
		return setStatus(inStatus(shipment(shipmentId), "picked", ALLOCATED, PICKED), PICKED);
	}

	public synchronized Shipment pack(final String shipmentId)
	{
		return setStatus(inStatus(shipment(shipmentId), "packed", ALLOCATED, PICKED, PACKED), PACKED);
	}

	public synchronized Shipment reallocate(final String shipmentId, final String locationId)
	{
		final Shipment shipment = checkedShipment(shipmentId, "REALLOCATE");
		omsStore.get(Location.class, locationId);
		shipment.setLocation(locationId);
		olqs(shipment).forEach(olq -> olq.setLocation(locationId));
		return setStatus(shipment, ALLOCATED);
	}

	public synchronized ShipmentSplitResult splitByOlqs(final String shipmentId, final Set<String> olqIds)
	{
		final Shipment shipment = checkedShipment(shipmentId, "SPLIT_OLQ");
		if (isEmpty(olqIds) || !shipment.getOlqIds().containsAll(olqIds))
		{
			throw new EntityValidationException("Shipment '" + shipmentId + "' does not hold the order line quantities " + olqIds);
		}
		final Shipment newShipment = newShipmentLike(shipment);
		shipment.getOlqIds().removeAll(olqIds);
		newShipment.getOlqIds().addAll(olqIds);
		return splitResult(shipment, newShipment);
	}

	public synchronized ShipmentSplitResult splitByQuantities(final String shipmentId, final Map<String, Integer> olqQuantities)
	{
		final Shipment shipment = checkedShipment(shipmentId, "SPLIT_QUANTITIES");
		if (olqQuantities == null || olqQuantities.isEmpty())
		{
			throw new EntityValidationException("No quantities given to split off shipment '" + shipmentId + "'");
		}
		for (final Map.Entry<String, Integer> entry : olqQuantities.entrySet())
		{
			final Integer quantity = entry.getValue();
			if (!shipment.getOlqIds().contains(entry.getKey()))
			{
				throw new EntityValidationException("Shipment '" + shipmentId + "' does not hold order line quantity '"
						+ entry.getKey() + "'");
			}
			final int available = omsStore.get(OrderLineQuantity.class, entry.getKey()).getQuantity().getValue();
			if (quantity == null || quantity.intValue() < 1 || quantity.intValue() > available)
			{
				throw new EntityValidationException("Quantity " + quantity + " of order line quantity '" + entry.getKey()
						+ "' is not between 1 and " + available);
			}
		}
		final Shipment newShipment = newShipmentLike(shipment);
		for (final Map.Entry<String, Integer> entry : olqQuantities.entrySet())
		{
			final OrderLineQuantity olq = omsStore.get(OrderLineQuantity.class, entry.getKey());
			final int quantity = entry.getValue().intValue();
			if (quantity == olq.getQuantity().getValue())
			{
				shipment.getOlqIds().remove(olq.getOlqId());
				newShipment.getOlqIds().add(olq.getOlqId());
			}
			else
			{
				olq.getQuantity().setValue(olq.getQuantity().getValue() - quantity);
				final OrderLineQuantity part = divide(olq, quantity);
				newShipment.getOlqIds().add(part.getOlqId());
			}
		}
		return splitResult(shipment, newShipment);
	}

	public synchronized Shipment updateDetails(final String shipmentId, final ShipmentDetails details)
	{
		final Shipment shipment = shipment(shipmentId);
		if (details == null)
		{
			throw new EntityValidationException("No shipment details given");
		}
		for (final Double value : Arrays.asList(details.getHeightValue(), details.getLengthValue(), details.getWidthValue(),
				details.getWeightValue(), details.getInsuranceValueAmountValue()))
		{
			if (value != null && value.doubleValue() < 0)
			{
				throw new EntityValidationException("Shipment details may not be negative");
			}
		}
		shipment.setShippingMethod(details.getShippingMethod());
		shipment.setHeight(measure(shipment.getHeight(), details.getHeightValue(), details.getHeightUnitCode()));
		shipment.setLength(measure(shipment.getLength(), details.getLengthValue(), null));
		shipment.setWidth(measure(shipment.getWidth(), details.getWidthValue(), null));
		shipment.setGrossWeight(measure(shipment.getGrossWeight(), details.getWeightValue(), details.getWeightUnitCode()));
		final Amount insurance = shipment.getInsuranceValueAmount() == null ? new Amount(shipment.getCurrencyCode(), null)
				: shipment.getInsuranceValueAmount();
		insurance.setValue(details.getInsuranceValueAmountValue());
		shipment.setInsuranceValueAmount(insurance);
		return shipment;
	}

	/** A plain-text shipping label: sender location, recipient, order, shipment, method and weight. */
	public byte[] shippingLabel(final String shipmentId)
	{
		final Shipment shipment = shipment(shipmentId);
		final Order order = order(shipment.getOrderId());
		final Location location = omsStore.find(Location.class, shipment.getLocation());
		final StringBuilder label = new StringBuilder();
		label.append("FROM: ").append(location == null ? shipment.getLocation() : StringUtils.defaultString(location.getStoreName(),
				shipment.getLocation())).append('\n');
		if (location != null)
		{
			appendAddress(label, location.getAddress());
		}
		label.append("TO: ").append(order.getFirstName()).append(' ').append(order.getLastName()).append('\n');
		appendAddress(label, order.getShippingAddress());
		label.append("ORDER: ").append(order.getOrderId()).append('\n');
		label.append("SHIPMENT: ").append(shipment.getShipmentId()).append('\n');
		label.append("METHOD: ").append(StringUtils.defaultString(shipment.getShippingMethod())).append('\n');
		if (shipment.getGrossWeight() != null && shipment.getGrossWeight().getValue() != null)
		{
			label.append("WEIGHT: ").append(shipment.getGrossWeight().getValue()).append(' ')
					.append(StringUtils.defaultString(shipment.getGrossWeight().getUnitCode())).append('\n');
		}
		return label.toString().getBytes(StandardCharsets.UTF_8);
	}

	public UIShipment uiShipment(final Shipment shipment)
	{
		refresh(shipment);
		final Order order = order(shipment.getOrderId());
		final UIShipment ui = new UIShipment();
		ui.setShipmentId(shipment.getShipmentId());
		ui.setOrderId(shipment.getOrderId());
		ui.setLocation(shipment.getLocation());
		ui.setOlqsStatus(shipment.getOlqsStatus());
		ui.setShippingMethod(shipment.getShippingMethod());
		ui.setPickupInStore(shipment.isPickupInStore());
		ui.setPreOrder(order.isPreOrder());
		ui.setOrderDate(order.getIssueDate());
		ui.setScheduledShippingDate(order.getScheduledShippingDate());
		ui.setFirstName(order.getFirstName());
		ui.setLastName(order.getLastName());
		return ui;
	}

	public ShipmentDetail shipmentDetail(final Shipment shipment)
	{
		refresh(shipment);
		final ShipmentDetail detail = new ShipmentDetail();
		detail.setShipment(shipment);
		detail.setOrder(order(shipment.getOrderId()));
		detail.setLocation(omsStore.find(Location.class, shipment.getLocation()));
		return detail;
	}

	/** The shipments matching the query (not paged). */
	public List<Shipment> findShipments(final ShipmentQueryObject query)
	{
		final Predicate<Shipment> filter = shipment -> {
			final Order order = order(shipment.getOrderId());
			return (isEmpty(query.getOrderIds()) || containsIgnoreCase(query.getOrderIds(), shipment.getOrderId()))
					&& (query.getPickupInStore() == null || query.getPickupInStore().booleanValue() == shipment.isPickupInStore())
					&& (isEmpty(query.getLocationIds()) || query.getLocationIds().contains(shipment.getLocation()))
					&& (isEmpty(query.getShipmentStatusIds()) || containsIgnoreCase(query.getShipmentStatusIds(), shipment.getOlqsStatus()))
					&& within(order.getIssueDate(), query.getStartDate(), query.getEndDate())
					&& within(order.getScheduledShippingDate(), query.getStartScheduledDate(), query.getEndScheduledDate())
					&& containsText(order.getLastName(), query.getCustomerLastName())
					&& (query.getPreOrder() == null || query.getPreOrder().booleanValue() == order.isPreOrder());
		};
		return omsStore.all(Shipment.class).stream().map(this::refresh).filter(filter).collect(Collectors.toList());
	}

	/** Every order line quantity of the order, each with the shipment that lists it (or none). */
	public List<OrderShipmentDetail> orderShipmentDetailsOfOrder(final String orderId, final boolean withAts)
	{
		final Map<String, Shipment> shipmentByOlq = new HashMap<>();
		for (final Shipment shipment : omsStore.all(Shipment.class))
		{
			if (orderId.equals(shipment.getOrderId()))
			{
				refresh(shipment).getOlqIds().forEach(id -> shipmentByOlq.put(id, shipment));
			}
		}
		return orderShipmentDetails(olqs(order(orderId)), shipmentByOlq, withAts);
	}

	public List<OrderShipmentDetail> orderShipmentDetailsOfShipment(final String shipmentId, final boolean withAts)
	{
		final Shipment shipment = shipment(shipmentId);
		final Map<String, Shipment> shipmentByOlq = new HashMap<>();
		shipment.getOlqIds().forEach(id -> shipmentByOlq.put(id, shipment));
		return orderShipmentDetails(olqs(shipment), shipmentByOlq, withAts);
	}

	/**
	 * One entry per order line quantity of the shipment: its line's SKU and note, and the bins of the shipment's
	 * location (by priority) when the SKU is stocked there.
	 */
	public PickSlipBinInfo pickSlip(final String shipmentId)
	{
		final Shipment shipment = shipment(shipmentId);
		final List<Bin> locationBins = omsStore.all(Bin.class).stream()
				.filter(bin -> shipment.getLocation().equals(bin.getLocationId()))
				.sorted((a, b) -> Integer.compare(a.getPriority(), b.getPriority())).collect(Collectors.toList());
		final PickSlipBinInfo info = new PickSlipBinInfo();
		info.setShipmentId(shipmentId);
		for (final OrderLineQuantity olq : olqs(shipment))
		{
			final OrderLine line = line(olq);
			final OrderLineShipmentPickSlipBinInfo lineInfo = new OrderLineShipmentPickSlipBinInfo();
			lineInfo.setOrderLineSkuId(line.getSkuId());
			lineInfo.setOrderLineNote(line.getNote());
			if (omsStore.find(ItemLocation.class, ItemLocation.idOf(shipment.getLocation(), line.getSkuId())) != null)
			{
				lineInfo.getBins().addAll(locationBins);
			}
			info.getOrderLineBins().add(lineInfo);
		}
		return info;
	}

	/** Brings the derived fields of the shipment up to date: status, state, actions, merchandise price. */
	public Shipment refresh(final Shipment shipment)
	{
		final List<OrderLineQuantity> olqs = olqs(shipment);
		final String status = olqs.isEmpty() ? null : commonStatus(olqs);
		shipment.setOlqsStatus(status);
		shipment.setActions(new LinkedHashSet<>(SHIPMENT_ACTIONS.getOrDefault(status, Collections.emptyList())));
		shipment.setState(shipment.getActions().isEmpty() ? "CLOSED" : "OPEN");
		double subTotal = 0;
		double tax = 0;
		String currency = shipment.getCurrencyCode();
		for (final OrderLineQuantity olq : olqs)
		{
			final OrderLine line = line(olq);
			subTotal += olq.getQuantity().getValue() * value(line.getUnitPrice());
			tax += olq.getQuantity().getValue() * value(line.getUnitTax());
			if (currency == null && line.getUnitPrice() != null)
			{
				currency = line.getUnitPrice().getCurrencyCode();
			}
		}
		shipment.setCurrencyCode(currency);
		final Price price = new Price();
		price.setSubTotal(new Amount(currency, Double.valueOf(cents(subTotal))));
		price.setTax(new Amount(currency, Double.valueOf(cents(tax))));
		shipment.setMerchandisePrice(price);
		return shipment;
	}

	private Shipment checkedShipment(final String shipmentId, final String action)
	{
		final Shipment shipment = shipment(shipmentId);
		if (!shipment.getActions().contains(action))
		{
			throw new EntityValidationException("Shipment '" + shipmentId + "' in status " + shipment.getOlqsStatus()
					+ " does not allow " + action);
		}
		return shipment;
	}

	private Shipment inStatus(final Shipment shipment, final String what, final String... statuses)
	{
		if (!Arrays.asList(statuses).contains(shipment.getOlqsStatus()))
		{
			throw new EntityValidationException("Shipment '" + shipment.getShipmentId() + "' in status "
					+ shipment.getOlqsStatus() + " cannot be " + what);
		}
		return shipment;
	}

	private Shipment setStatus(final Shipment shipment, final String statusCode)
	{
		final OrderLineQuantityStatus status = status(statusCode);
		olqs(shipment).forEach(olq -> olq.setStatus(status));
		return refresh(shipment);
	}

	private Shipment newShipmentLike(final Shipment shipment)
	{
		final Shipment newShipment = new Shipment();
		newShipment.setShipmentId(omsStore.nextId(shipment.getOrderId() + "-SHP-"));
		newShipment.setOrderId(shipment.getOrderId());
		newShipment.setLocation(shipment.getLocation());
		newShipment.setShippingMethod(shipment.getShippingMethod());
		newShipment.setCurrencyCode(shipment.getCurrencyCode());
		newShipment.setPickupInStore(shipment.isPickupInStore());
		// a new parcel: the units stay, the values are still to be measured
		newShipment.setHeight(measure(null, null, unitOf(shipment.getHeight())));
		newShipment.setLength(measure(null, null, unitOf(shipment.getLength())));
		newShipment.setWidth(measure(null, null, unitOf(shipment.getWidth())));
		newShipment.setGrossWeight(measure(null, null, unitOf(shipment.getGrossWeight())));
		newShipment.setInsuranceValueAmount(new Amount(shipment.getCurrencyCode(), null));
		return omsStore.putEntity(newShipment);
	}

	private ShipmentSplitResult splitResult(final Shipment original, final Shipment newShipment)
	{
		final ShipmentSplitResult result = new ShipmentSplitResult();
		result.setOriginalShipment(refresh(original));
		result.setNewShipment(refresh(newShipment));
		return result;
	}

	/** A new order line quantity of the given quantity, beside the given one on its line. */
	private OrderLineQuantity divide(final OrderLineQuantity olq, final int quantity)
	{
		final OrderLineQuantity part = new OrderLineQuantity();
		part.setOlqId(omsStore.nextId(olq.getOlqId() + "-"));
		part.setOrderId(olq.getOrderId());
		part.setOrderLineId(olq.getOrderLineId());
		part.setSkuId(olq.getSkuId());
		part.setLocation(olq.getLocation());
		part.setStatus(olq.getStatus());
		part.setQuantity(new Quantity(olq.getQuantity().getUnitCode(), quantity));
		line(olq).getOrderLineQuantities().add(part);
		return omsStore.put(OrderLineQuantity.class, part.getOlqId(), part);
	}

	private List<OrderShipmentDetail> orderShipmentDetails(final List<OrderLineQuantity> olqs,
			final Map<String, Shipment> shipmentByOlq, final boolean withAts)
	{
		final List<OrderShipmentDetail> details = new ArrayList<>();
		for (final OrderLineQuantity stored : olqs)
		{
			final OrderLineQuantity olq = OmsStore.copy(stored);
			olq.setShipment(OmsStore.copy(shipmentByOlq.get(olq.getOlqId())));
			final OrderShipmentDetail detail = new OrderShipmentDetail();
			detail.setOrderLineQuantity(olq);
			detail.setOrderLine(line(stored));
			detail.setLocationATS(withAts ? locationAts(olq.getSkuId()) : new LinkedHashMap<>());
			details.add(detail);
		}
		return details;
	}

	/** The ATS of the SKU at every location (formula atsId), each with the location's description. */
	private Map<AtsLocalQuantities, String> locationAts(final String skuId)
	{
		final Map<AtsLocalQuantities, String> result = new LinkedHashMap<>();
		for (final AtsLocalQuantities ats : atsFacade.findLocalAtsQuantities(Collections.singletonList(skuId),
				Collections.singletonList(atsId), null))
		{
			final Location location = omsStore.find(Location.class, ats.getLocationId());
			result.put(ats, location == null ? ats.getLocationId()
					: StringUtils.defaultIfBlank(location.getStoreName(), location.getLocationId()));
		}
		return result;
	}

	private void refreshShipmentsOf(final Collection<OrderLineQuantity> olqs)
	{
		final Set<String> ids = olqs.stream().map(OrderLineQuantity::getOlqId).collect(Collectors.toSet());
		omsStore.all(Shipment.class).stream().filter(s -> s.getOlqIds().stream().anyMatch(ids::contains)).forEach(this::refresh);
	}

	private OrderLine line(final OrderLineQuantity olq)
	{
		return order(olq.getOrderId()).getOrderLines().stream().filter(l -> l.getOrderLineId().equals(olq.getOrderLineId()))
				.findFirst().orElseThrow(() -> new EntityNotFoundException("Order line '" + olq.getOrderLineId() + "' not found"));
	}

	// ------------------------------------------------------------------ returns

	public Return returnById(final String returnId)
	{
		return refresh(omsStore.get(Return.class, returnId));
	}

	public PagedResults<Return> findReturns(final ReturnQueryObject query)
	{
		final Predicate<Return> filter = r -> (StringUtils.isBlank(query.getReturnId())
				|| query.getReturnId().trim().equalsIgnoreCase(r.getReturnId()))
				&& (isEmpty(query.getOrderIds()) || containsIgnoreCase(query.getOrderIds(), r.getOrderId()));
		return OmsStore.page(omsStore.all(Return.class), filter, query);
	}

	/** A new, unsaved return of the order with one line per order line that still has a returnable quantity. */
	public ReturnDetail buildReturnDetail(final String orderId)
	{
		final Order order = order(orderId);
		final Return newReturn = new Return();
		newReturn.setOrderId(orderId);
		for (final OrderLine line : order.getOrderLines())
		{
			final int returnable = returnable(order, line, null);
			if (returnable > 0)
			{
				final ReturnOrderLine returnLine = new ReturnOrderLine();
				returnLine.setOrderLine(line);
				returnLine.setQuantity(new Quantity(unitOf(line), returnable));
				newReturn.getReturnOrderLines().add(returnLine);
			}
		}
		return returnDetail(newReturn);
	}

	public ReturnDetail returnDetail(final Return aReturn)
	{
		final ReturnDetail detail = new ReturnDetail();
		detail.setReturn(aReturn);
		detail.setOnlineReturn(aReturn.getReturnShipment() != null);
		detail.setPreviouslyrefundedshippingcost(omsStore.all(Return.class).stream()
				.anyMatch(r -> r.getOrderId().equals(aReturn.getOrderId()) && !r.getReturnId().equals(aReturn.getReturnId())
						&& RETURN_REFUNDED.equals(r.getState()) && r.isRefundShippingCost()));
		return detail;
	}

	public synchronized Return createReturn(final Return input)
	{
		if (input == null || StringUtils.isBlank(input.getOrderId()))
		{
			throw new EntityValidationException("A return needs an order id");
		}
		final Order order = order(input.getOrderId());
		checkReasonCode(input.getReturnReasonCode());
		final Return created = new Return();
		created.setReturnId(omsStore.nextId("RET-"));
		created.setOrderId(order.getOrderId());
		created.setReturnReasonCode(input.getReturnReasonCode());
		created.setReturnShipment(OmsStore.copy(input.getReturnShipment()));
		created.setRefundShippingCost(input.isRefundShippingCost());
		created.setCreationDate(new Date());
		created.setState(RETURN_CREATED);
		int lineNumber = 0;
		for (final ReturnOrderLine line : validLines(order, input, null))
		{
			if (line.getQuantity().getValue() > 0)
			{
				line.setReturnOrderLineId(created.getReturnId() + "-" + ++lineNumber);
				line.setReturnOrderLineStatus(RETURN_CREATED);
				created.getReturnOrderLines().add(line);
			}
		}
		if (created.getReturnOrderLines().isEmpty())
		{
			throw new EntityValidationException("A return needs at least one line with a quantity above 0");
		}
		created.setRefundAmount(input.getRefundAmount() != null && input.getRefundAmount().getValue() != null
				? OmsStore.copy(input.getRefundAmount()) : refundValue(order, created));
		return refresh(omsStore.putEntity(created));
	}

	public synchronized Return updateReturn(final Return input)
	{
		if (input == null)
		{
			throw new EntityValidationException("No return given");
		}
		final Return stored = checkedReturn(input.getReturnId(), "UPDATE");
		final Order order = order(stored.getOrderId());
		checkReasonCode(input.getReturnReasonCode());
		final List<ReturnOrderLine> lines = validLines(order, input, stored.getReturnId());
		if (lines.stream().noneMatch(l -> l.getQuantity().getValue() > 0))
		{
			throw new EntityValidationException("A return needs at least one line with a quantity above 0");
		}
		if (input.getRefundAmount() != null && input.getRefundAmount().getValue() != null
				&& input.getRefundAmount().getValue().doubleValue() < 0)
		{
			throw new EntityValidationException("The refund amount may not be negative");
		}
		for (final ReturnOrderLine line : lines)
		{
			stored.getReturnOrderLines().stream().filter(l -> l.getReturnOrderLineId().equals(line.getReturnOrderLineId()))
					.findFirst().orElseThrow(() -> new EntityValidationException("Return '" + stored.getReturnId()
							+ "' has no line '" + line.getReturnOrderLineId() + "'"))
					.setQuantity(line.getQuantity());
		}
		stored.setReturnReasonCode(input.getReturnReasonCode());
		stored.setRefundShippingCost(input.isRefundShippingCost());
		stored.setRefundAmount(OmsStore.copy(input.getRefundAmount()));
		return refresh(stored);
	}

	public synchronized Return review(final ReturnReview review)
	{
		if (review == null)
		{
			throw new EntityValidationException("No return review given");
		}
		final Return stored = checkedReturn(review.getReturnId(), "REVIEW");
		final Map<String, ReturnOrderLine> lines = new HashMap<>();
		stored.getReturnOrderLines().forEach(l -> lines.put(l.getReturnOrderLineId(), l));
		for (final ReturnLineRejection rejection : review.getReturnLineRejections())
		{
			final ReturnOrderLine line = lines.get(rejection.getReturnOrderLineId());
			if (line == null || rejection.getQuantity() < 0 || rejection.getQuantity() > line.getQuantity().getValue())
			{
				throw new EntityValidationException("Rejection of line '" + rejection.getReturnOrderLineId()
						+ "' does not match return '" + stored.getReturnId() + "'");
			}
		}
		for (final ReturnLineRejection rejection : review.getReturnLineRejections())
		{
			final ReturnOrderLine line = lines.get(rejection.getReturnOrderLineId());
			line.getQuantity().setValue(line.getQuantity().getValue() - rejection.getQuantity());
			line.setReturnOrderLineStatus(line.getQuantity().getValue() > 0 ? RETURN_APPROVED : "REJECTED");
		}
		stored.setState(RETURN_APPROVED);
		return refresh(stored);
	}

	public synchronized Return cancelReturn(final String returnId)
	{
		final Return stored = checkedReturn(returnId, "CANCEL");
		stored.setState(RETURN_CANCELLED);
		return refresh(stored);
	}

	public synchronized Return manualRefund(final String returnId)
	{
		final Return stored = checkedReturn(returnId, "MANUAL_REFUND");
		if (stored.getRefundAmount() == null || stored.getRefundAmount().getValue() == null)
		{
			throw new EntityValidationException("Return '" + returnId + "' has no refund amount");
		}
		stored.setState(RETURN_REFUNDED);
		return refresh(stored);
	}

	public synchronized Return autoRefund(final String returnId)
	{
		final Return stored = checkedReturn(returnId, "AUTO_REFUND");
		stored.setRefundAmount(refundValue(order(stored.getOrderId()), stored));
		stored.setState(RETURN_REFUNDED);
		return refresh(stored);
	}

	public List<String> getReturnReasonCodes()
	{
		return returnReasonCodes;
	}

	public Return refresh(final Return aReturn)
	{
		aReturn.setActions(new LinkedHashSet<>(RETURN_ACTIONS.getOrDefault(aReturn.getState(), Collections.emptyList())));
		return aReturn;
	}

	private Return checkedReturn(final String returnId, final String action)
	{
		final Return stored = returnById(returnId);
		if (!stored.getActions().contains(action))
		{
			throw new EntityValidationException("Return '" + returnId + "' in state " + stored.getState() + " does not allow "
					+ action);
		}
		return stored;
	}

	private void checkReasonCode(final String reasonCode)
	{
		if (reasonCode == null || !returnReasonCodes.contains(reasonCode))
		{
			throw new EntityValidationException("Unknown return reason code '" + reasonCode + "'");
		}
	}

	/** Copies of the input's lines, each checked against the order and what is still returnable. */
	private List<ReturnOrderLine> validLines(final Order order, final Return input, final String returnId)
	{
		final List<ReturnOrderLine> lines = new ArrayList<>();
		for (final ReturnOrderLine inputLine : input.getReturnOrderLines())
		{
			final String orderLineId = inputLine.getOrderLine() == null ? null : inputLine.getOrderLine().getOrderLineId();
			final OrderLine line = order.getOrderLines().stream().filter(l -> l.getOrderLineId().equals(orderLineId)).findFirst()
					.orElseThrow(() -> new EntityValidationException("Order '" + order.getOrderId() + "' has no line '"
							+ orderLineId + "'"));
			final int quantity = inputLine.getQuantity() == null ? -1 : inputLine.getQuantity().getValue();
			final int returnable = returnable(order, line, returnId);
			if (quantity < 0 || quantity > returnable)
			{
				throw new EntityValidationException("Quantity " + quantity + " of SKU " + line.getSkuId()
						+ " is not between 0 and the returnable " + returnable);
			}
			final ReturnOrderLine copy = new ReturnOrderLine();
			copy.setReturnOrderLineId(inputLine.getReturnOrderLineId());
			copy.setOrderLine(line);
			copy.setQuantity(new Quantity(unitOf(line), quantity));
			copy.setProperties(new HashMap<>(inputLine.getProperties() == null ? Collections.emptyMap() : inputLine.getProperties()));
			lines.add(copy);
		}
		return lines;
	}

	/** Shipped quantity of the line less what the other live returns of the order take back. */
	private int returnable(final Order order, final OrderLine line, final String exceptReturnId)
	{
		int quantity = line.getOrderLineQuantities().stream().filter(olq -> SHIPPED.equals(statusCode(olq)))
				.mapToInt(olq -> olq.getQuantity().getValue()).sum();
		for (final Return other : omsStore.all(Return.class))
		{
			if (other.getOrderId().equals(order.getOrderId()) && !other.getReturnId().equals(exceptReturnId)
					&& !RETURN_CANCELLED.equals(other.getState()))
			{
				quantity -= other.getReturnOrderLines().stream()
						.filter(l -> l.getOrderLine().getOrderLineId().equals(line.getOrderLineId()))
						.mapToInt(l -> l.getQuantity().getValue()).sum();
			}
		}
		return quantity;
	}

	/** Returned quantities at unit price plus tax, and the order's shipping cost when the return refunds it. */
	private Amount refundValue(final Order order, final Return aReturn)
	{
		double value = 0;
		String currency = null;
		for (final ReturnOrderLine line : aReturn.getReturnOrderLines())
		{
			value += line.getQuantity().getValue() * (value(line.getOrderLine().getUnitPrice()) + value(line.getOrderLine().getUnitTax()));
			if (currency == null && line.getOrderLine().getUnitPrice() != null)
			{
				currency = line.getOrderLine().getUnitPrice().getCurrencyCode();
			}
		}
		if (aReturn.isRefundShippingCost() && order.getShippingCost() != null)
		{
			value += value(order.getShippingCost());
		}
		return new Amount(currency, Double.valueOf(cents(value)));
	}

	// ------------------------------------------------------------------ helpers

	/** The status code all the quantities share, MIXED when they differ. */
	private String commonStatus(final List<OrderLineQuantity> olqs)
	{
		final Set<String> codes = olqs.stream().map(this::statusCode).collect(Collectors.toSet());
		return codes.size() == 1 ? codes.iterator().next() : MIXED;
	}

	private String statusCode(final OrderLineQuantity olq)
	{
		return olq.getStatus() == null ? null : olq.getStatus().getStatusCode();
	}

	private boolean cancellable(final OrderLineQuantity olq)
	{
		return !SHIPPED.equals(statusCode(olq)) && !CANCELLED.equals(statusCode(olq));
	}

	private static String unitOf(final OrderLine line)
	{
		return line.getQuantity() == null ? null : line.getQuantity().getUnitCode();
	}

	private static String unitOf(final Measure measure)
	{
		return measure == null ? null : measure.getUnitCode();
	}

	private static Measure measure(final Measure old, final Double value, final String unitCode)
	{
		final Measure measure = old == null ? new Measure() : old;
		measure.setValue(value);
		if (unitCode != null)
		{
			measure.setUnitCode(unitCode);
		}
		return measure;
	}

	private static void appendAddress(final StringBuilder label, final Address address)
	{
		if (address != null)
		{
			for (final String part : Arrays.asList(address.getAddressLine1(), address.getAddressLine2(),
					StringUtils.defaultString(address.getPostalZone()) + " " + StringUtils.defaultString(address.getCityName()),
					address.getCountrySubentity(), address.getCountryName()))
			{
				if (StringUtils.isNotBlank(part))
				{
					label.append("  ").append(part.trim()).append('\n');
				}
			}
		}
	}

	private static double cents(final double value)
	{
		return Math.round(value * 100) / 100d;
	}

	private static double value(final Amount amount)
	{
		return amount == null || amount.getValue() == null ? 0d : amount.getValue().doubleValue();
	}

	private static boolean isEmpty(final Collection<?> collection)
	{
		return collection == null || collection.isEmpty();
	}

	private static boolean containsIgnoreCase(final Collection<String> values, final String value)
	{
		return value != null && values.stream().anyMatch(value::equalsIgnoreCase);
	}

	private static boolean containsText(final String value, final String part)
	{
		return StringUtils.isBlank(part) || (value != null && value.toLowerCase().contains(part.trim().toLowerCase()));
	}

	private static boolean within(final Date date, final Date from, final Date to)
	{
		if (from == null && to == null)
		{
			return true;
		}
		return date != null && (from == null || !date.before(from)) && (to == null || !date.after(to));
	}

	public void setOmsStore(final OmsStore omsStore)
	{
		this.omsStore = omsStore;
	}

	public void setAtsFacade(final AtsFacade atsFacade)
	{
		this.atsFacade = atsFacade;
	}

	/** The ATS formula whose quantities the shipment editor shows per location. */
	public void setAtsId(final String atsId)
	{
		this.atsId = atsId;
	}

	public void setReturnReasonCodes(final List<String> returnReasonCodes)
	{
		this.returnReasonCodes = returnReasonCodes;
	}
}
