package com.calvitro.cockpitng.config.impl;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;

/**
 * This strategy is able to check if {@code contextValue} is a navigation code, a group of navigation codes (comma
 * separated list) or "default configuration for this context" (empty string).
 */
public class NavigationAwareConfigurationContextStrategy extends DefaultToEmptyConfigurationContextStrategy//NOSONAR
{
	@Override
	public boolean valueMatches(final String contextValue, final String value)
	{
		// A blank contextValue skips the split and falls through to plain equality below, so ""
		// matches only "".
		if (StringUtils.isNotBlank(contextValue))
		{
			// Splits on commas and drops empty tokens, but does not trim them: "a, b" yields "a"
			// and " b", and " b" does not match "b".
			final String[] splitContextValue = StringUtils.split(contextValue, ',');
			for (final String navigationCode : splitContextValue)
			{
				if (ObjectUtils.equals(navigationCode, value))
				{
					return true;
				}
			}
		}
		// Still needed for a null contextValue or value, which the loop above never matches.
		return ObjectUtils.equals(contextValue, value);
	}
}
