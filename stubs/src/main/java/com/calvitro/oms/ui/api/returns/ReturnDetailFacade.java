/* Replacement for the OMS client library (not part of this project): the return views for the back-office. */
package com.calvitro.oms.ui.api.returns;

public interface ReturnDetailFacade
{
	/** A new, unsaved return of the order: one line per shipped order line, with the quantity still returnable. */
	ReturnDetail buildReturnDetailByOrderId(String orderId);

	/** @throws com.calvitro.oms.domain.exception.EntityNotFoundException for an unknown id */
	ReturnDetail getReturnDetailById(String returnId);
}
