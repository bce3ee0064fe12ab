/* Replacement for the OMS client library (not part of this project): a return of (parts of) an order, with the actions its state allows. */
package com.calvitro.oms.domain.returns;

import com.calvitro.commons.dto.EntityDto;
import com.calvitro.oms.domain.types.Amount;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Return implements EntityDto, Serializable
{
	private static final long serialVersionUID = 1L;

	private String returnId;
	private String orderId;
	private String returnReasonCode;
	private String state;
	private Date creationDate;
	private Amount refundAmount;
	private boolean refundShippingCost;
	private ReturnShipment returnShipment;
	private List<ReturnOrderLine> returnOrderLines = new ArrayList<>();
	private Set<String> actions = new LinkedHashSet<>();

	public String getReturnId()
	{
		return returnId;
	}

	public void setReturnId(final String returnId)
	{
		this.returnId = returnId;
	}

	public String getOrderId()
	{
		return orderId;
	}

	public void setOrderId(final String orderId)
	{
		this.orderId = orderId;
	}

	public String getReturnReasonCode()
	{
		return returnReasonCode;
	}

	public void setReturnReasonCode(final String returnReasonCode)
	{
		this.returnReasonCode = returnReasonCode;
	}

	public String getState()
	{
		return state;
	}

	public void setState(final String state)
	{
		this.state = state;
	}

	public Date getCreationDate()
	{
		return creationDate;
	}

	public void setCreationDate(final Date creationDate)
	{
		this.creationDate = creationDate;
	}

	public Amount getRefundAmount()
	{
		return refundAmount;
	}

	public void setRefundAmount(final Amount refundAmount)
	{
		this.refundAmount = refundAmount;
	}

	public boolean isRefundShippingCost()
	{
		return refundShippingCost;
	}

	public void setRefundShippingCost(final boolean refundShippingCost)
	{
		this.refundShippingCost = refundShippingCost;
	}

	public ReturnShipment getReturnShipment()
	{
		return returnShipment;
	}

	public void setReturnShipment(final ReturnShipment returnShipment)
	{
		this.returnShipment = returnShipment;
	}

	public List<ReturnOrderLine> getReturnOrderLines()
	{
		return returnOrderLines;
	}

	public void setReturnOrderLines(final List<ReturnOrderLine> returnOrderLines)
	{
		this.returnOrderLines = returnOrderLines;
	}

	public Set<String> getActions()
	{
		return actions;
	}

	public void setActions(final Set<String> actions)
	{
		this.actions = actions;
	}

	/** The return id. */
	@Override
	public String getId()
	{
		return returnId;
	}

}
