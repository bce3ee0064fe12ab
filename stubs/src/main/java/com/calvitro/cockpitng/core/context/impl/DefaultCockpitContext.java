/* Stand-in for the widget framework (not part of this project): the plain cockpit context, a map of parameters. */
package com.calvitro.cockpitng.core.context.impl;

import com.calvitro.cockpitng.core.context.CockpitContext;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DefaultCockpitContext implements CockpitContext, Serializable
{
	private static final long serialVersionUID = 1L;
	private final Map<String, Object> parameters = new HashMap<>();

	@Override
	public Object getParameter(final String name)
	{
		return parameters.get(name);
	}

	@Override
	public void setParameter(final String name, final Object value)
	{
		parameters.put(name, value);
	}
}
