/*
 * Stand-in for the widget framework (not part of this project): a widget as instantiated on a desktop.
 */
package com.calvitro.cockpitng.core.ui;

import com.calvitro.cockpitng.core.Widget;

import java.io.Serializable;

public class WidgetInstance implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final Widget widget;

	public WidgetInstance(final Widget widget)
	{
		this.widget = widget;
	}

	/**
	 * @return the id of the widget in the application layout (unique on a desktop)
	 */
	public String getId()
	{
		return widget.getId();
	}

	public Widget getWidget()
	{
		return widget;
	}

	@Override
	public String toString()
	{
		return "WidgetInstance[" + getId() + "]";
	}
}
