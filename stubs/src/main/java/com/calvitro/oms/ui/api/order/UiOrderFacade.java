/* Replacement for the OMS client library (not part of this project): the order views for the back-office. */
package com.calvitro.oms.ui.api.order;

import com.calvitro.oms.api.Pageable;
import com.calvitro.oms.domain.order.OrderQueryObject;

public interface UiOrderFacade
{
	/** @throws com.calvitro.oms.domain.exception.EntityNotFoundException for an unknown id */
	UIOrder getUIOrderByOrderId(String orderId);

	/** @throws com.calvitro.oms.domain.exception.EntityNotFoundException for an unknown id */
	UIOrderDetails getUIOrderDetailsByOrderId(String orderId);

	Pageable<UIOrder> findOrdersByQuery(OrderQueryObject query);
}
