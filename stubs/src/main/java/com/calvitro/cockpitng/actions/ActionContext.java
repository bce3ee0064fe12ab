/*
 * Stand-in for the widget framework (not part of this project): what an action gets when it is checked and
 * performed.
 */
package com.calvitro.cockpitng.actions;

import com.calvitro.cockpitng.engine.WidgetInstanceManager;

import java.util.Map;
import java.util.function.Function;

/**
 * The input data, the action code (its action-id in the actions configuration), the configured parameters, the
 * labels and (when known) the WidgetInstanceManager of the widget that shows the action.
 *
 * @param <T>
 *           the type of the input data
 */
public class ActionContext<T>
{
	private final T data;
	private final String code;
	private final Map<String, Object> parameters;
	private final Function<String, String> labels;
	private final WidgetInstanceManager widgetInstanceManager;

	public ActionContext(final T data, final String code, final Map<String, Object> parameters,
			final Function<String, String> labels)
	{
		this(data, code, parameters, labels, null);
	}

	public ActionContext(final T data, final String code, final Map<String, Object> parameters,
			final Function<String, String> labels, final WidgetInstanceManager widgetInstanceManager)
	{
		this.data = data;
		this.code = code;
		this.parameters = parameters;
		this.labels = labels;
		this.widgetInstanceManager = widgetInstanceManager;
	}

	public T getData()
	{
		return data;
	}

	public String getCode()
	{
		return code;
	}

	/**
	 * @return the value of the configured parameter, or null
	 */
	public Object getParameter(final String name)
	{
		return parameters.get(name);
	}

	/**
	 * @return the label for the key, or null when there is none
	 */
	public String getLabel(final String key)
	{
		return labels.apply(key);
	}

	/**
	 * @return the WidgetInstanceManager of the widget that shows the action, or null
	 */
	public WidgetInstanceManager getWidgetInstanceManager()
	{
		return widgetInstanceManager;
	}
}
