/*
 * Stand-in for the widget framework (not part of this project): what an editor renderer gets from the Editor
 * component.
 */
package com.calvitro.cockpitng.editors;

import java.util.Map;
import java.util.function.Function;

/**
 * The initial value, the parameters added to the Editor, whether it may be edited, and the labels of the widget
 * that shows the editor.
 *
 * @param <T>
 *           the type of the edited value
 */
public class EditorContext<T>
{
	private final T initialValue;
	private final Map<String, Object> parameters;
	private final boolean editable;
	private final Function<String, String> labels;

	public EditorContext(final T initialValue, final Map<String, Object> parameters, final boolean editable,
			final Function<String, String> labels)
	{
		this.initialValue = initialValue;
		this.parameters = parameters;
		this.editable = editable;
		this.labels = labels;
	}

	public T getInitialValue()
	{
		return initialValue;
	}

	/**
	 * @return the value added to the Editor under this name, or null
	 */
	public Object getParameter(final String name)
	{
		return parameters.get(name);
	}

	public boolean isEditable()
	{
		return editable;
	}

	/**
	 * @return the label for the key, or null when there is none
	 */
	public String getLabel(final String key)
	{
		return labels.apply(key);
	}
}
