/*
 * Stand-in for the widget framework (not part of this project): the definition (kind) of a widget.
 */
package com.calvitro.cockpitng.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A widget definition is named by the widget's "definition" attribute in the application layout (default: the widget
 * id). Its outputs are the output sockets the layout connects from widgets of this definition.
 */
public class WidgetDefinition implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String id;
	private final List<WidgetSocket> outputs = new ArrayList<>();

	public WidgetDefinition(final String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}

	public List<WidgetSocket> getOutputs()
	{
		return outputs;
	}
}
