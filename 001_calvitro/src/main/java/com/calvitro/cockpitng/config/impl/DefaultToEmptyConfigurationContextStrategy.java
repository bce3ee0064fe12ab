package com.calvitro.cockpitng.config.impl;

import com.calvitro.cockpitng.core.config.CockpitConfigurationContextStrategy;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Implementation of {@link CockpitConfigurationContextStrategy} that provides a {@link #getParentContexts(String)} method
 * that is able o find contexts without any context id (e.g. widget xml config without spring-context element will provide
 * configuration for each spring-context, while config with spring-context element just provide configuration for that
 * specific spring-context)
 */
public class DefaultToEmptyConfigurationContextStrategy implements CockpitConfigurationContextStrategy
{
	/**
	 * A blank context (null, empty or whitespace) has no parents. Any other context gets the
	 * single parent "", so configuration stored without a context id also applies to every named
	 * context.
	 */
	@Override
	public List<String> getParentContexts(final String context)
	{
		if (StringUtils.isBlank(context))
		{
			return Collections.emptyList();
		}
		return Collections.singletonList("");//Default available in every context
	}

	/**
	 * Null-safe exact equality: two nulls match, and a null never matches a non-null value.
	 */
	@Override
	public boolean valueMatches(final String contextValue, final String value)
	{
		return ObjectUtils.equals(contextValue, value);
	}
}
