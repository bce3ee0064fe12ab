/* Replacement for the OMS client library (not part of this project): the review of a return, one rejection entry per line. */
package com.calvitro.oms.domain.returns;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReturnReview implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String returnId;
	private List<ReturnLineRejection> returnLineRejections = new ArrayList<>();

	public String getReturnId()
	{
		return returnId;
	}

	public void setReturnId(final String returnId)
	{
		this.returnId = returnId;
	}

	public List<ReturnLineRejection> getReturnLineRejections()
	{
		return returnLineRejections;
	}

	public void setReturnLineRejections(final List<ReturnLineRejection> returnLineRejections)
	{
		this.returnLineRejections = returnLineRejections;
	}

}
