/* Replacement for the OMS client library (not part of this project): the ATS of one SKU by one formula. */
package com.calvitro.oms.domain.ats;

import java.io.Serializable;
import java.util.Objects;

import com.calvitro.oms.domain.types.Quantity;


public class AtsQuantity implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String atsId;
	private String skuId;
	private Quantity quantity;

	public String getAtsId()
	{
		return atsId;
	}

	public void setAtsId(final String atsId)
	{
		this.atsId = atsId;
	}

	public String getSkuId()
	{
		return skuId;
	}

	public void setSkuId(final String skuId)
	{
		this.skuId = skuId;
	}

	public Quantity getQuantity()
	{
		return quantity;
	}

	public void setQuantity(final Quantity quantity)
	{
		this.quantity = quantity;
	}

	@Override
	public boolean equals(final Object o)
	{
		if (!(o instanceof AtsQuantity))
		{
			return false;
		}
		final AtsQuantity other = (AtsQuantity) o;
		return Objects.equals(atsId, other.atsId) && Objects.equals(skuId, other.skuId)
				&& Objects.equals(valueOf(quantity), valueOf(other.quantity));
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(atsId, skuId, valueOf(quantity));
	}

	private static Object valueOf(final Quantity quantity)
	{
		return quantity == null ? null : quantity.getValue();
	}

	@Override
	public String toString()
	{
		return atsId + "/" + skuId + "=" + valueOf(quantity);
	}
}
