/* Replacement for the OMS client library (not part of this project): a return as the return editor shows it; previouslyrefundedshippingcost tells whether another return of the order already refunded the shipping cost. */
package com.calvitro.oms.ui.api.returns;

import com.calvitro.oms.domain.returns.Return;
import java.io.Serializable;

public class ReturnDetail implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Return returnValue;
	private boolean onlineReturn;
	private boolean previouslyrefundedshippingcost;

	public Return getReturn()
	{
		return returnValue;
	}

	public void setReturn(final Return returnValue)
	{
		this.returnValue = returnValue;
	}

	public boolean isOnlineReturn()
	{
		return onlineReturn;
	}

	public void setOnlineReturn(final boolean onlineReturn)
	{
		this.onlineReturn = onlineReturn;
	}

	public boolean getPreviouslyrefundedshippingcost()
	{
		return previouslyrefundedshippingcost;
	}

	public void setPreviouslyrefundedshippingcost(final boolean previouslyrefundedshippingcost)
	{
		this.previouslyrefundedshippingcost = previouslyrefundedshippingcost;
	}

}
