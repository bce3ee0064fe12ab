/* Replacement for the OMS client library (not part of this project): the order facade; every call raises an unchecked OMS exception on failure. */
package com.calvitro.oms.api.order;

import java.util.List;

import com.calvitro.oms.domain.order.Order;
import com.calvitro.oms.domain.order.OrderLineQuantityStatus;

public interface OrderFacade
{
	/** @throws com.calvitro.oms.domain.exception.EntityNotFoundException for an unknown id */
	Order getOrderByOrderId(String orderId);

	/**
	 * Cancels every order line quantity that is not shipped or cancelled yet.
	 *
	 * @throws com.calvitro.oms.domain.exception.EntityValidationException when nothing is left to cancel
	 */
	Order cancelOrder(String orderId);

	List<OrderLineQuantityStatus> findAllOrderLineQuantityStatuses();

	/** @throws com.calvitro.oms.domain.exception.EntityValidationException for a blank or existing status code */
	OrderLineQuantityStatus createOrderLineQuantityStatus(OrderLineQuantityStatus status);

	/** @throws com.calvitro.oms.domain.exception.EntityNotFoundException for an unknown status code */
	OrderLineQuantityStatus updateOrderLineQuantityStatus(OrderLineQuantityStatus status);
}
