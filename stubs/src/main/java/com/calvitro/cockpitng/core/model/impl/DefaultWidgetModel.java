/*
 * Stand-in for the widget framework (not part of this project): the widget model, values by key with dotted property paths and observers.
 */
package com.calvitro.cockpitng.core.model.impl;

import com.calvitro.cockpitng.core.model.ModelObserver;
import com.calvitro.cockpitng.core.model.WidgetModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.expression.MapAccessor;
import org.springframework.expression.EvaluationException;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;

public class DefaultWidgetModel implements WidgetModel, Serializable
{
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = LoggerFactory.getLogger(DefaultWidgetModel.class);
	private static final ExpressionParser PARSER = new SpelExpressionParser();

	private final Map<String, Object> values = new LinkedHashMap<>();
	private final transient Map<String, List<ModelObserver>> observers = new LinkedHashMap<>();

	@Override
	public <T> T getValue(final String path, final Class<T> type)
	{
		final int dot = path.indexOf('.');
		Object value = values.get(dot < 0 ? path : path.substring(0, dot));
		if (dot >= 0 && value != null)
		{
			try
			{
				value = PARSER.parseExpression(path.substring(dot + 1)).getValue(context(), value);
			}
			catch (final EvaluationException e)
			{
				LOG.warn("Cannot read model value '{}': {}", path, e.getMessage());
				return null;
			}
		}
		if (value == null || type == null || type.isInstance(value))
		{
			return (T) value;
		}
		LOG.warn("Model value '{}' is a {}, not a {}", path, value.getClass().getName(), type.getName());
		return null;
	}

	@Override
	public void setValue(final String path, final Object value)
	{
		final int dot = path.indexOf('.');
		if (dot < 0)
		{
			values.put(path, value);
		}
		else
		{
			final Object root = values.get(path.substring(0, dot));
			if (root == null)
			{
				LOG.warn("Cannot set model value '{}': '{}' is null", path, path.substring(0, dot));
				return;
			}
			PARSER.parseExpression(path.substring(dot + 1)).setValue(context(), root, value);
		}
		fireChanged(path);
	}

	@Override
	public void addObserver(final String path, final ModelObserver observer)
	{
		observers.computeIfAbsent(path, key -> new ArrayList<>()).add(observer);
	}

	@Override
	public void removeAllObservers()
	{
		observers.clear();
	}

	private void fireChanged(final String path)
	{
		final List<ModelObserver> toCall = new ArrayList<>();
		observers.forEach((key, list) -> {
			if (key.equals(path) || key.startsWith(path + ".") || path.startsWith(key + "."))
			{
				toCall.addAll(list);
			}
		});
		toCall.forEach(ModelObserver::modelChanged);
	}

	private static StandardEvaluationContext context()
	{
		final StandardEvaluationContext context = new StandardEvaluationContext();
		context.addPropertyAccessor(new MapAccessor());
		return context;
	}

	@Override
	public String toString()
	{
		return "DefaultWidgetModel" + values.keySet();
	}
}
