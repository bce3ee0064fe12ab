/* Stand-in for the widget framework (not part of this project): the context a navigation tree is built for. */
package com.calvitro.cockpitng.core.context;

public interface CockpitContext
{
	Object getParameter(String name);

	void setParameter(String name, Object value);
}
