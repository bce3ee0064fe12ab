/* Replacement for the OMS client library (not part of this project): a quantity expected at a location later. */
package com.calvitro.oms.domain.inventory;

import java.util.Date;


/** Counted by the "F[status]" terms of an ATS formula; plain {@link ItemQuantity} entries by "I[status]". */
public class FutureItemQuantity extends ItemQuantity
{
	private static final long serialVersionUID = 1L;

	private Date expectedDeliveryDate;

	public Date getExpectedDeliveryDate()
	{
		return expectedDeliveryDate;
	}

	public void setExpectedDeliveryDate(final Date expectedDeliveryDate)
	{
		this.expectedDeliveryDate = expectedDeliveryDate;
	}
}
