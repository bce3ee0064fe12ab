/* Stand-in for the widget framework (not part of this project): the context a configuration is looked up for. */
package com.calvitro.cockpitng.core.config;

import java.util.Set;

/**
 * Named attributes (component, type and any other) that select a configuration.
 */
public interface ConfigContext
{
	String COMPONENT = "component";
	String TYPE = "type";

	Object getAttribute(String name);

	Set<String> getAttributeNames();
}
