/* Replacement for the OMS client library (not part of this project): a free attribute of an order line (its position matches tenant preference attribute.attributeN). */
package com.calvitro.oms.domain.order;

import java.io.Serializable;

public class OrderLineAttribute implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String description;

	public String getDescription()
	{
		return description;
	}

	public void setDescription(final String description)
	{
		this.description = description;
	}

}
