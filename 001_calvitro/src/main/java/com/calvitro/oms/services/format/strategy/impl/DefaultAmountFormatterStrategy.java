package com.calvitro.oms.services.format.strategy.impl;

import com.calvitro.cockpitng.i18n.CockpitLocaleService;
import com.calvitro.oms.domain.types.Amount;
import com.calvitro.oms.services.format.strategy.ObjectFormatterStrategy;

import java.text.NumberFormat;
import java.util.Currency;

import org.springframework.beans.factory.annotation.Required;

/**
 * Default strategy for formatting an {@link Amount} type object using the locale specified in the cockpit locale
 * service, and returns the formatted currency string. If the currency code is specified on the Amount object, then the
 * relevant currency symbol or code is placed in the final formatted price.
 */
public class DefaultAmountFormatterStrategy implements ObjectFormatterStrategy
{

	private CockpitLocaleService cockpitLocaleService;

	@Override
	public boolean canFormat(final Object object, final String style)
	{
		return object instanceof Amount;
	}

	@Override
	public String format(final Object object, final String style)
	{
		final Amount amount = (Amount) object;
		// Built on every call from the current cockpit locale, which decides symbol placement,
		// grouping and decimal separators.
		final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(cockpitLocaleService.getCurrentLocale());
		// Without a currency code the locale's default currency is kept. Currency.getInstance
		// throws IllegalArgumentException for a code that is not a known ISO 4217 code.
		if (amount.getCurrencyCode() != null)
		{
			currencyFormat.setCurrency(Currency.getInstance(amount.getCurrencyCode()));
		}

		return currencyFormat.format(amount.getValue());
	}

	@Required
	public void setCockpitLocaleService(final CockpitLocaleService cockpitLocaleService)
	{
		this.cockpitLocaleService = cockpitLocaleService;
	}
}
