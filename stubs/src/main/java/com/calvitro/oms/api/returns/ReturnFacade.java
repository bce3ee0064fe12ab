/* Replacement for the OMS client library (not part of this project): the return facade; every call raises an unchecked OMS exception on failure
 * (EntityNotFoundException for an unknown id, EntityValidationException for wrong input or a state that does not allow it). */
package com.calvitro.oms.api.returns;

import java.util.List;

import com.calvitro.oms.api.Pageable;
import com.calvitro.oms.domain.returns.Return;
import com.calvitro.oms.domain.returns.ReturnQueryObject;
import com.calvitro.oms.domain.returns.ReturnReview;

public interface ReturnFacade
{
	Pageable<Return> findReturnsByQuery(ReturnQueryObject query);

	Return getReturnById(String returnId);

	/** Creates a return of the order lines with a quantity above 0. */
	Return createReturn(Return aReturn);

	/** Takes the reason code, refund amount, shipping-cost flag and line quantities of the given return (action UPDATE). */
	Return updateReturn(Return aReturn);

	/** Approves the return; each line keeps its quantity less the rejected quantity (action REVIEW). */
	Return createReturnReview(ReturnReview review);

	/** Action CANCEL. */
	Return cancelReturn(String returnId);

	/** Refunds the return's refund amount as it stands (action MANUAL_REFUND). */
	Return manualRefundReturn(String returnId);

	/** Refunds the computed value of the returned lines (action AUTO_REFUND). */
	Return autoRefundReturn(String returnId);

	List<String> returnReasonCodes();
}
