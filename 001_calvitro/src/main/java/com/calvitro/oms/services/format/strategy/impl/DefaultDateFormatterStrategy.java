package com.calvitro.oms.services.format.strategy.impl;

import com.calvitro.cockpitng.i18n.CockpitLocaleService;
import com.calvitro.oms.services.format.strategy.ObjectFormatterStrategy;

import java.text.DateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Required;

/**
 * Default implementation of a {@link ObjectFormatterStrategy} for a {@link Date} type object, which returns a
 * {@link String} formatted date based on the locale as defined within the DefaultCockpitLocalService and a possibly
 * provided style as defined in {@link DateFormat} (if no style defined, then {@link java.text.DateFormat#DEFAULT} will
 * be used).
 */
public class DefaultDateFormatterStrategy implements ObjectFormatterStrategy
{

	private CockpitLocaleService cockpitLocaleService;

	/**
	 * Formats the given date object and returns the formatted string. If a style was defined, then the {@link Integer}
	 * value will be parsed and used to create the formatter, otherwise default formatting will be applied
	 * {@link java.text.DateFormat#DEFAULT}.
	 *
	 * @param object
	 *           the date to be formatted
	 * @param style
	 *           the style to apply to the date, which should be an {@link Integer} parsable string or blank. See
	 *           {@link DateFormat} for styling guidelines.
	 * @return the formatted date
	 */
	@Override
	public String format(final Object object, final String style)
	{
		// The same style is used for both the date and the time part. canFormat only checks that
		// the style parses as an integer, so a number that is not a DateFormat style constant
		// makes getDateTimeInstance throw IllegalArgumentException.
		final int dateFormatStyle = StringUtils.isBlank(style) ? DateFormat.DEFAULT : Integer.valueOf(style);
		final DateFormat dateTimeFormat = DateFormat.getDateTimeInstance(dateFormatStyle, dateFormatStyle,
				cockpitLocaleService.getCurrentLocale());
		return dateTimeFormat.format(object);
	}

	@Override
	public boolean canFormat(final Object object, final String style)
	{
		// Rejecting non-numeric styles here lets the formatter service move on to other strategies
		// or toString, rather than Integer.valueOf throwing in format.
		return object instanceof Date && (StringUtils.isBlank(style) || isInteger(style));
	}

	/**
	 * True only when the whole string parses as a decimal int, so " 1" or "1.0" count as not an
	 * integer.
	 */
	private boolean isInteger(final String style)
	{
		boolean isInt = true;
		try
		{
			Integer.parseInt(style);
		}
		catch (final NumberFormatException nfe)
		{
			isInt = false;
		}
		return isInt;
	}

	@Required
	public void setCockpitLocaleService(final CockpitLocaleService cockpitLocaleService)
	{
		this.cockpitLocaleService = cockpitLocaleService;
	}

}
