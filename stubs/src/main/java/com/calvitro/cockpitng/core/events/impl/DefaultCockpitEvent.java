/*
 * Stand-in for the widget framework (not part of this project): a plain cockpit event.
 */
package com.calvitro.cockpitng.core.events.impl;

import com.calvitro.cockpitng.core.events.CockpitEvent;

public class DefaultCockpitEvent implements CockpitEvent
{
	private final String name;
	private final Object data;
	private final Object source;

	public DefaultCockpitEvent(final String name, final Object data, final Object source)
	{
		this.name = name;
		this.data = data;
		this.source = source;
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public Object getData()
	{
		return data;
	}

	@Override
	public Object getSource()
	{
		return source;
	}

	@Override
	public String toString()
	{
		return "CockpitEvent[" + name + "]";
	}
}
