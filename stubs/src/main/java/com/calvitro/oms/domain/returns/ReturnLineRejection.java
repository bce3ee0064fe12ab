/* Replacement for the OMS client library (not part of this project): the reviewed outcome of a return line: the rejected quantity and the reason. */
package com.calvitro.oms.domain.returns;

import java.io.Serializable;

public class ReturnLineRejection implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String returnOrderLineId;
	private int quantity;
	private ReviewReason reason;
	private String responsible;

	public String getReturnOrderLineId()
	{
		return returnOrderLineId;
	}

	public void setReturnOrderLineId(final String returnOrderLineId)
	{
		this.returnOrderLineId = returnOrderLineId;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public void setQuantity(final int quantity)
	{
		this.quantity = quantity;
	}

	public ReviewReason getReason()
	{
		return reason;
	}

	public void setReason(final ReviewReason reason)
	{
		this.reason = reason;
	}

	public String getResponsible()
	{
		return responsible;
	}

	public void setResponsible(final String responsible)
	{
		this.responsible = responsible;
	}

}
