/* Stand-in for the widget framework (not part of this project): how the values of one context attribute match. */
package com.calvitro.cockpitng.core.config;

import java.util.List;

/**
 * Registered per attribute name with the configuration service.
 */
public interface CockpitConfigurationContextStrategy
{
	/**
	 * Values that a configuration written for a less specific context may carry for the requested value, nearest first.
	 */
	List<String> getParentContexts(String context);

	/**
	 * Whether the value written in a configuration context matches the requested value.
	 */
	boolean valueMatches(String contextValue, String value);
}
