/*
 * Stand-in for the widget framework (not part of this project): socket helpers.
 */
package com.calvitro.cockpitng.core.util.impl;

import com.calvitro.cockpitng.core.Widget;
import com.calvitro.cockpitng.core.WidgetDefinition;
import com.calvitro.cockpitng.core.WidgetSocket;

import java.util.ArrayList;
import java.util.List;

public final class WidgetSocketUtils
{
	private WidgetSocketUtils()
	{
	}

	/**
	 * @return the outputs of the definition followed by the widget's virtual outputs (each id once)
	 */
	public static List<WidgetSocket> getAllOutputs(final Widget widget, final WidgetDefinition definition)
	{
		final List<WidgetSocket> all = new ArrayList<>();
		if (definition != null)
		{
			all.addAll(definition.getOutputs());
		}
		for (final WidgetSocket socket : widget.getVirtualOutputs())
		{
			if (all.stream().noneMatch(s -> s.getId().equals(socket.getId())))
			{
				all.add(socket);
			}
		}
		return all;
	}
}
