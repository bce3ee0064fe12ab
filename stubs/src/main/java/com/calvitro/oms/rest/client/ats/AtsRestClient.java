/*
 * Replacement for the OMS client library (not part of this project): the ATS REST client, here working on the
 * in-memory store of the OMS replacement and computing the available-to-sell quantities itself.
 */
package com.calvitro.oms.rest.client.ats;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.SerializationUtils;
import org.apache.commons.lang3.StringUtils;

import com.calvitro.oms.api.ats.AtsFacade;
import com.calvitro.oms.domain.ats.AtsFormula;
import com.calvitro.oms.domain.ats.AtsLocalQuantities;
import com.calvitro.oms.domain.ats.AtsQuantity;
import com.calvitro.oms.domain.exception.EntityNotFoundException;
import com.calvitro.oms.domain.exception.EntityValidationException;
import com.calvitro.oms.domain.inventory.FutureItemQuantity;
import com.calvitro.oms.domain.inventory.ItemLocation;
import com.calvitro.oms.domain.inventory.ItemQuantity;
import com.calvitro.oms.domain.inventory.ItemQuantityStatus;
import com.calvitro.oms.domain.inventory.ItemStatus;
import com.calvitro.oms.domain.inventory.Location;
import com.calvitro.oms.domain.order.OrderLineQuantity;
import com.calvitro.oms.domain.order.OrderLineQuantityStatus;
import com.calvitro.oms.domain.types.Quantity;
import com.calvitro.oms.stub.OmsStore;


/**
 * Implements {@link AtsFacade} over {@link OmsStore}. The ATS of a SKU at a location is the signed sum of the
 * formula's terms:
 * <ul>
 * <li>{@code I[code]}: the current quantity of inventory status code in the SKU's item location,</li>
 * <li>{@code F[code]}: its future quantity (a {@link FutureItemQuantity}),</li>
 * <li>{@code O[code]}: the quantity of the order line quantities for the SKU at the location in OLQ status code,</li>
 * <li>{@code T}: the location's threshold, its absolute threshold or its percentage threshold of the sum of the
 * terms before it.</li>
 * </ul>
 */
public class AtsRestClient implements AtsFacade
{
	/** The unit of an ATS quantity when the item location names none. */
	private static final String DEFAULT_UNIT = "EA";

	private OmsStore omsStore;

	@Override
	public List<AtsFormula> findAllFormulas()
	{
		return omsStore.all(AtsFormula.class).stream().sorted(Comparator.comparing(AtsFormula::getAtsId))
				.map(SerializationUtils::clone).collect(Collectors.toList());
	}

	@Override
	public AtsFormula createFormula(final AtsFormula formula)
	{
		final AtsFormula created = validated(formula);
		synchronized (omsStore)
		{
			if (omsStore.all(AtsFormula.class).stream().anyMatch(f -> f.getAtsId().equalsIgnoreCase(created.getAtsId())))
			{
				throw new EntityValidationException("ATS formula '" + created.getAtsId() + "' already exists");
			}
			omsStore.putEntity(created);
		}
		return SerializationUtils.clone(created);
	}

	@Override
	public AtsFormula updateFormula(final String atsId, final AtsFormula formula)
	{
		omsStore.get(AtsFormula.class, atsId);
		final AtsFormula updated = validated(formula);
		if (!atsId.equals(updated.getAtsId()))
		{
			throw new EntityValidationException("The ATS id of formula '" + atsId + "' cannot change");
		}
		omsStore.putEntity(updated);
		return SerializationUtils.clone(updated);
	}

	@Override
	public void deleteFormula(final String atsId)
	{
		if (omsStore.remove(AtsFormula.class, atsId) == null)
		{
			throw new EntityNotFoundException("ATS formula '" + atsId + "' not found");
		}
	}

	@Override
	public List<AtsLocalQuantities> findLocalAtsQuantities(final Collection<String> skuIds, final Collection<String> atsIds,
			final Collection<String> locationIds)
	{
		final List<AtsFormula> formulas = new ArrayList<>();
		for (final String atsId : atsIds)
		{
			formulas.add(omsStore.get(AtsFormula.class, atsId));
		}
		final List<Location> locations = new ArrayList<>();
		if (locationIds == null || locationIds.isEmpty())
		{
			locations.addAll(omsStore.all(Location.class));
			locations.sort(Comparator.comparing(Location::getLocationId));
		}
		else
		{
			for (final String locationId : locationIds)
			{
				locations.add(omsStore.get(Location.class, locationId));
			}
		}

		final List<AtsLocalQuantities> result = new ArrayList<>();
		for (final Location location : locations)
		{
			final AtsLocalQuantities local = new AtsLocalQuantities();
			local.setLocationId(location.getLocationId());
			for (final String skuId : skuIds)
			{
				final ItemLocation itemLocation = omsStore.find(ItemLocation.class,
						ItemLocation.idOf(location.getLocationId(), skuId));
				for (final AtsFormula formula : formulas)
				{
					final AtsQuantity atsQuantity = new AtsQuantity();
					atsQuantity.setAtsId(formula.getAtsId());
					atsQuantity.setSkuId(skuId);
					atsQuantity.setQuantity(new Quantity(unitOf(itemLocation),
							compute(parse(formula.getFormula()), skuId, location, itemLocation)));
					local.getAtsQuantities().add(atsQuantity);
				}
			}
			result.add(local);
		}
		return result;
	}

	private int compute(final List<Term> terms, final String skuId, final Location location, final ItemLocation itemLocation)
	{
		int sum = 0;
		for (final Term term : terms)
		{
			final int value;
			switch (term.kind)
			{
				case 'I':
					value = itemQuantity(itemLocation, term.code, false);
					break;
				case 'F':
					value = itemQuantity(itemLocation, term.code, true);
					break;
				case 'O':
					value = olqQuantity(skuId, location.getLocationId(), term.code);
					break;
				default:
					value = threshold(location, sum);
					break;
			}
			sum += term.sign * value;
		}
		return sum;
	}

	/** The current (future = false) or future quantity of the status in the item location; 0 when there is none. */
	private static int itemQuantity(final ItemLocation itemLocation, final String statusCode, final boolean future)
	{
		if (itemLocation == null || itemLocation.getItemQuantities() == null)
		{
			return 0;
		}
		final ItemQuantity itemQuantity = itemLocation.getItemQuantities().get(new ItemQuantityStatus(statusCode));
		if (itemQuantity == null || itemQuantity.getQuantity() == null
				|| itemQuantity instanceof FutureItemQuantity != future)
		{
			return 0;
		}
		return itemQuantity.getQuantity().getValue();
	}

	/** The sum of the stored order line quantities for the SKU at the location in that OLQ status. */
	private int olqQuantity(final String skuId, final String locationId, final String statusCode)
	{
		int sum = 0;
		for (final OrderLineQuantity olq : omsStore.all(OrderLineQuantity.class))
		{
			if (skuId.equals(olq.getSkuId()) && locationId.equals(olq.getLocation()) && olq.getStatus() != null
					&& statusCode.equalsIgnoreCase(olq.getStatus().getStatusCode()) && olq.getQuantity() != null)
			{
				sum += olq.getQuantity().getValue();
			}
		}
		return sum;
	}

	private static int threshold(final Location location, final int sumBefore)
	{
		if (location.getUsePercentageThreshold())
		{
			final Double percentage = location.getPercentageThreshold();
			return percentage == null ? 0 : (int) Math.round(sumBefore * percentage.doubleValue() / 100d);
		}
		return location.getAbsoluteThreshold() == null ? 0 : location.getAbsoluteThreshold().intValue();
	}

	private static String unitOf(final ItemLocation itemLocation)
	{
		if (itemLocation != null && itemLocation.getItemQuantities() != null)
		{
			for (final ItemQuantity itemQuantity : itemLocation.getItemQuantities().values())
			{
				if (itemQuantity.getQuantity() != null && StringUtils.isNotBlank(itemQuantity.getQuantity().getUnitCode()))
				{
					return itemQuantity.getQuantity().getUnitCode();
				}
			}
		}
		return DEFAULT_UNIT;
	}

	/** A copy of the formula with trimmed fields, after checking its id, name and formula text. */
	private AtsFormula validated(final AtsFormula formula)
	{
		if (formula == null || StringUtils.isBlank(formula.getAtsId()))
		{
			throw new EntityValidationException("An ATS formula needs an ATS id");
		}
		if (StringUtils.isBlank(formula.getName()))
		{
			throw new EntityValidationException("ATS formula '" + formula.getAtsId() + "' needs a name");
		}
		final AtsFormula copy = SerializationUtils.clone(formula);
		copy.setAtsId(copy.getAtsId().trim());
		copy.setName(copy.getName().trim());
		copy.setFormula(StringUtils.deleteWhitespace(copy.getFormula()));
		for (final Term term : parse(copy.getFormula()))
		{
			if ((term.kind == 'I' || term.kind == 'F') && omsStore.all(ItemStatus.class).stream()
					.noneMatch(s -> term.code.equalsIgnoreCase(s.getStatusCode())))
			{
				throw new EntityValidationException("ATS formula '" + copy.getAtsId() + "' names the unknown inventory status '"
						+ term.code + "'");
			}
			if (term.kind == 'O' && omsStore.all(OrderLineQuantityStatus.class).stream()
					.noneMatch(s -> term.code.equalsIgnoreCase(s.getStatusCode())))
			{
				throw new EntityValidationException("ATS formula '" + copy.getAtsId()
						+ "' names the unknown order line quantity status '" + term.code + "'");
			}
		}
		return copy;
	}

	/**
	 * Splits "I[A]-F[B]+O[C]-T" into its terms. The first term may go without a sign; "T" must come last.
	 *
	 * @throws EntityValidationException when the text is blank or not of that form
	 */
	static List<Term> parse(final String formula)
	{
		if (StringUtils.isBlank(formula))
		{
			throw new EntityValidationException("An ATS formula needs at least one term");
		}
		final String text = StringUtils.deleteWhitespace(formula);
		final List<Term> terms = new ArrayList<>();
		int pos = 0;
		while (pos < text.length())
		{
			int sign = 1;
			final char first = text.charAt(pos);
			if (first == '+' || first == '-')
			{
				sign = first == '-' ? -1 : 1;
				pos++;
			}
			else if (!terms.isEmpty())
			{
				throw invalid(formula);
			}
			if (pos >= text.length())
			{
				throw invalid(formula);
			}
			final char kind = Character.toUpperCase(text.charAt(pos));
			if (kind == 'T' && pos == text.length() - 1)
			{
				terms.add(new Term(sign, 'T', null));
				pos++;
				continue;
			}
			final int close = text.indexOf(']', pos);
			if ("IFO".indexOf(kind) < 0 || pos + 1 >= text.length() || text.charAt(pos + 1) != '[' || close < pos + 3)
			{
				throw invalid(formula);
			}
			terms.add(new Term(sign, kind, text.substring(pos + 2, close)));
			pos = close + 1;
		}
		return terms;
	}

	private static EntityValidationException invalid(final String formula)
	{
		return new EntityValidationException("'" + formula + "' is not an ATS formula such as I[ON_HAND]-O[ALLOCATED]-T");
	}

	/** One signed term: kind I, F or O with a status code, or T. */
	static final class Term
	{
		final int sign;
		final char kind;
		final String code;

		Term(final int sign, final char kind, final String code)
		{
			this.sign = sign;
			this.kind = kind;
			this.code = code;
		}
	}

	public void setOmsStore(final OmsStore omsStore)
	{
		this.omsStore = omsStore;
	}
}
