/* Replacement for the OMS client library (not part of this project): an available-to-sell formula. */
package com.calvitro.oms.domain.ats;

import java.io.Serializable;
import java.util.Objects;

import com.calvitro.commons.dto.EntityDto;


/**
 * A formula such as {@code I[ON_HAND]-O[ALLOCATED]+F[ON_HAND]-T}: signed terms, each an inventory status
 * ({@code I[code]}), a future inventory status ({@code F[code]}) or an order-line-quantity status ({@code O[code]}),
 * optionally ending with {@code -T}, the location threshold. Equal when the atsIds are equal.
 */
public class AtsFormula implements EntityDto, Serializable
{
	private static final long serialVersionUID = 1L;

	private String atsId;
	private String name;
	private String formula;
	private String description;

	@Override
	public String getId()
	{
		return atsId;
	}

	public String getAtsId()
	{
		return atsId;
	}

	public void setAtsId(final String atsId)
	{
		this.atsId = atsId;
	}

	public String getName()
	{
		return name;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public String getFormula()
	{
		return formula;
	}

	public void setFormula(final String formula)
	{
		this.formula = formula;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(final String description)
	{
		this.description = description;
	}

	@Override
	public boolean equals(final Object o)
	{
		return o instanceof AtsFormula && Objects.equals(atsId, ((AtsFormula) o).atsId);
	}

	@Override
	public int hashCode()
	{
		return Objects.hashCode(atsId);
	}

	@Override
	public String toString()
	{
		return atsId + ": " + formula;
	}
}
