package com.calvitro.oms.services.format.strategy;

/**
 * Strategy used by {@link ObjectFormatterService} implementations to know whether a particular object can be formatted
 * since the strategy classes are invoked in turn to check whether it can format the object and invoke the
 * {@link #format(Object, String)} method to format the value.
 *
 * @see ObjectFormatterService#format(Object)
 */
public interface ObjectFormatterStrategy
{

	/**
	 * Indicates whether this strategy can format the given object and style
	 *
	 * @param object
	 *           the object to be formatted
	 * @param style
	 *           the style to apply to the object
	 * @return true if this strategy can format this object and style, otherwise false
	 */
	boolean canFormat(final Object object, String style);

	/**
	 * Returns a descriptive String based on the given object and style
	 *
	 * @param object
	 *           the object to be formatted
	 * @param style
	 *           the style to apply to the object
	 * @return the formatted {@link String}
	 */
	String format(final Object object, final String style);
}
