package com.calvitro.cockpitng.editor;

import java.io.Serializable;
import java.util.Date;


/**
 * Value of the date range editor: a from date and a to date, either of which may be null.
 */
public class RangeDateValue implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Date fromDate;
	private Date toDate;

	public RangeDateValue(final Date fromDate, final Date toDate)
	{
		this.fromDate = fromDate;
		this.toDate = toDate;
	}

	public Date getFromDate()
	{
		return fromDate;
	}

	public void setFromDate(final Date fromDate)
	{
		this.fromDate = fromDate;
	}

	public Date getToDate()
	{
		return toDate;
	}

	public void setToDate(final Date toDate)
	{
		this.toDate = toDate;
	}
}
