/*
 * Stand-in for the widget framework (not part of this project): reflection helpers that wire a widget's controller
 * or view model: components by id, Spring beans, view events and method calls with MVVM change notification.
 */
package com.calvitro.cockpitng.engine.impl;

import com.calvitro.cockpitng.annotations.ViewEvent;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.util.BackofficeSpringUtil;
import com.calvitro.cockpitng.util.DefaultWidgetController;
import com.calvitro.cockpitng.util.impl.DefaultWidgetViewModel;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.ClassUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.NotifyChange;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.IdSpace;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.select.Selectors;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.select.annotation.WireVariable;

public final class WidgetWiring
{
	/** The variable name under which a widget finds its WidgetInstanceManager. */
	public static final String WIDGET_INSTANCE_MANAGER = "widgetInstanceManager";
	/** The variable name under which a widget view finds its view model: viewModel="@id('vm') @init(widgetViewModel)". */
	public static final String WIDGET_VIEW_MODEL = "widgetViewModel";

	private static final String APPLICATION_CONTEXT = "applicationContext";
	private static final Logger LOG = LoggerFactory.getLogger(WidgetWiring.class);

	private WidgetWiring()
	{
	}

	/**
	 * Wires the component fields: fields annotated {@link Wire} (by selector, or by id = field name) and un-annotated
	 * fields of a component type that are still null, by id = field name ("a$b" = the fellow b in the ID space of a).
	 */
	public static void wireComponents(final Object target, final Component space, final Component root)
	{
		for (final Field field : fields(target.getClass()))
		{
			final Wire wire = field.getAnnotation(Wire.class);
			if (wire == null && (field.isAnnotationPresent(WireVariable.class) || !isComponentField(field)
					|| get(target, field) != null))
			{
				continue;
			}
			Object value;
			if (wire != null && !wire.value().isEmpty())
			{
				final List<Component> found = Selectors.find(root, wire.value());
				value = found.isEmpty() ? null : found.get(0);
			}
			else
			{
				value = findComponent(space, root, field.getName());
			}
			set(target, field, value);
		}
	}

	/**
	 * Wires the fields annotated {@link WireVariable} (the annotation's name, else the field name) with the widget's
	 * WidgetInstanceManager ("widgetInstanceManager"), a component of the view, the Spring context
	 * ("applicationContext") or a Spring bean; then the un-annotated non-component fields that are still null and
	 * whose name is the name of a Spring bean of a fitting type.
	 */
	public static void wireVariables(final Object target, final Component space, final Component root,
			final WidgetInstanceManager wim)
	{
		final ApplicationContext context = BackofficeSpringUtil.getApplicationContext();
		for (final Field field : fields(target.getClass()))
		{
			final WireVariable wireVariable = field.getAnnotation(WireVariable.class);
			if (wireVariable != null)
			{
				final String name = wireVariable.value().isEmpty() ? field.getName() : wireVariable.value();
				set(target, field, resolveVariable(name, field.getType(), space, root, wim, context));
			}
			else if (field.getAnnotation(Wire.class) == null && !isComponentField(field) && !field.getType().isPrimitive()
					&& get(target, field) == null && context != null)
			{
				if (APPLICATION_CONTEXT.equals(field.getName()) && field.getType().isInstance(context))
				{
					set(target, field, context);
				}
				else if (context.containsBean(field.getName()) && context.isTypeMatch(field.getName(), field.getType()))
				{
					set(target, field, context.getBean(field.getName()));
				}
			}
		}
	}

	/**
	 * Adds a listener, on the component with the given id, for each {@link ViewEvent} of the target's methods.
	 */
	public static void wireViewEvents(final Object target, final Component space, final Component root)
	{
		for (final Method method : methods(target.getClass()))
		{
			for (final ViewEvent viewEvent : method.getAnnotationsByType(ViewEvent.class))
			{
				final Component component = findComponent(space, root, viewEvent.componentID());
				if (component == null)
				{
					LOG.warn("{}: no component '{}' for the view event {}", target.getClass().getSimpleName(),
							viewEvent.componentID(), viewEvent.eventName());
					continue;
				}
				component.addEventListener(viewEvent.eventName(),
						event -> invoke(target, method, method.getParameterCount() == 0 ? new Object[0] : new Object[] { event }));
			}
		}
	}

	/**
	 * Finds the component with the id in the widget's ID space, or in the ID space of the view's root; "a$b" is the
	 * fellow b in the ID space of a.
	 */
	public static Component findComponent(final Component space, final Component root, final String id)
	{
		final int dollar = id.indexOf('$');
		if (dollar > 0)
		{
			final Component owner = findComponent(space, root, id.substring(0, dollar));
			return owner == null ? null : owner.getFellowIfAny(id.substring(dollar + 1));
		}
		Component found = space == null ? null : space.getFellowIfAny(id);
		if (found == null && root instanceof IdSpace)
		{
			found = root.getFellowIfAny(id);
		}
		return found;
	}

	/**
	 * Calls the method; for a method annotated {@link NotifyChange} it then posts the change notification of the
	 * named properties (for the MVVM binder of a view model).
	 */
	public static Object invoke(final Object target, final Method method, final Object... args)
	{
		final Object result;
		try
		{
			method.setAccessible(true);
			result = method.invoke(target, args);
		}
		catch (final InvocationTargetException e)
		{
			if (e.getCause() instanceof RuntimeException)
			{
				throw (RuntimeException) e.getCause();
			}
			if (e.getCause() instanceof Error)
			{
				throw (Error) e.getCause();
			}
			throw new UiException(e.getCause());
		}
		catch (final IllegalAccessException e)
		{
			throw new UiException(e);
		}
		final NotifyChange notifyChange = method.getAnnotation(NotifyChange.class);
		if (notifyChange != null && Executions.getCurrent() != null)
		{
			for (final String property : notifyChange.value())
			{
				BindUtils.postNotifyChange(null, null, target, property);
			}
		}
		return result;
	}

	/**
	 * @return whether the value can be passed as an argument of that type
	 */
	public static boolean fits(final Class<?> type, final Object value)
	{
		return value == null ? !type.isPrimitive() : ClassUtils.primitiveToWrapper(type).isInstance(value);
	}

	/**
	 * @return the methods declared by the class and its superclasses (an overridden method once)
	 */
	public static List<Method> methods(final Class<?> type)
	{
		final List<Method> methods = new ArrayList<>();
		final Set<String> seen = new HashSet<>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass())
		{
			for (final Method method : c.getDeclaredMethods())
			{
				if (!method.isBridge() && !method.isSynthetic()
						&& seen.add(method.getName() + java.util.Arrays.toString(method.getParameterTypes())))
				{
					methods.add(method);
				}
			}
		}
		return methods;
	}

	private static Object resolveVariable(final String name, final Class<?> type, final Component space,
			final Component root, final WidgetInstanceManager wim, final ApplicationContext context)
	{
		if (WIDGET_INSTANCE_MANAGER.equals(name))
		{
			return wim;
		}
		final Component component = findComponent(space, root, name);
		if (component != null)
		{
			return component;
		}
		if (context != null && APPLICATION_CONTEXT.equals(name))
		{
			return context;
		}
		if (context != null && context.containsBean(name))
		{
			return context.getBean(name);
		}
		LOG.warn("Nothing to wire into the variable '{}' ({})", name, type.getName());
		return null;
	}

	private static List<Field> fields(final Class<?> type)
	{
		final List<Field> fields = new ArrayList<>();
		for (Class<?> c = type; c != null && c != Object.class && c != DefaultWidgetController.class
				&& c != DefaultWidgetViewModel.class && !c.getName().startsWith("org.zkoss."); c = c.getSuperclass())
		{
			for (final Field field : c.getDeclaredFields())
			{
				if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()) && !field.isSynthetic())
				{
					fields.add(field);
				}
			}
		}
		return fields;
	}

	private static boolean isComponentField(final Field field)
	{
		return Component.class.isAssignableFrom(field.getType());
	}

	private static Object get(final Object target, final Field field)
	{
		try
		{
			field.setAccessible(true);
			return field.get(target);
		}
		catch (final IllegalAccessException e)
		{
			throw new UiException(e);
		}
	}

	private static void set(final Object target, final Field field, final Object value)
	{
		if (value == null)
		{
			return;
		}
		if (!fits(field.getType(), value))
		{
			LOG.warn("{}.{}: cannot wire a {}", target.getClass().getSimpleName(), field.getName(),
					value.getClass().getName());
			return;
		}
		try
		{
			field.setAccessible(true);
			field.set(target, value);
		}
		catch (final IllegalAccessException e)
		{
			throw new UiException(e);
		}
	}
}
