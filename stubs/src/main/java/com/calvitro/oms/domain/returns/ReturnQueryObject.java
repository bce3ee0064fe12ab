/* Replacement for the OMS client library (not part of this project): the criteria of a return search. */
package com.calvitro.oms.domain.returns;

import com.calvitro.oms.domain.QueryObject;
import java.util.List;

public class ReturnQueryObject extends QueryObject<ReturnSortField>
{
	private String returnId;
	private List<String> orderIds;

	public String getReturnId()
	{
		return returnId;
	}

	public void setReturnId(final String returnId)
	{
		this.returnId = returnId;
	}

	public List<String> getOrderIds()
	{
		return orderIds;
	}

	public void setOrderIds(final List<String> orderIds)
	{
		this.orderIds = orderIds;
	}

}
