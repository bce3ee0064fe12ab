/*
 * Stand-in for the widget framework (not part of this project): a widget built on a desktop: its controller or view
 * model, its view and its WidgetInstanceManager; it passes socket data and global events to the annotated methods.
 */
package com.calvitro.cockpitng.engine.impl;

import com.calvitro.cockpitng.annotations.GlobalCockpitEvent;
import com.calvitro.cockpitng.annotations.SocketEvent;
import com.calvitro.cockpitng.core.Widget;
import com.calvitro.cockpitng.core.events.CockpitEvent;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;

import java.io.Serializable;
import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;

public class BuiltWidget implements WidgetEndpoint, Serializable
{
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = LoggerFactory.getLogger(BuiltWidget.class);

	private final Widget widget;
	private final Object target;
	private final WidgetInstanceManager widgetInstanceManager;
	private Component root;

	public BuiltWidget(final Widget widget, final Object target, final WidgetInstanceManager widgetInstanceManager)
	{
		this.widget = widget;
		this.target = target;
		this.widgetInstanceManager = widgetInstanceManager;
	}

	public Widget getWidget()
	{
		return widget;
	}

	/**
	 * @return the controller, view model or plain object of the widget
	 */
	public Object getTarget()
	{
		return target;
	}

	public WidgetInstanceManager getWidgetInstanceManager()
	{
		return widgetInstanceManager;
	}

	/**
	 * @return the first component of the widget's view (an empty Div for a widget without view)
	 */
	public Component getRoot()
	{
		return root;
	}

	void setRoot(final Component root)
	{
		this.root = root;
	}

	/**
	 * Calls the {@link SocketEvent} method for the input socket (socketId, else the method name) whose parameter fits
	 * the data (the most specific one); a parameter of type ZK Event gets an event named after the socket carrying the
	 * data; a method without parameter is called without the data.
	 */
	@Override
	public void receiveInput(final String inputSocketId, final Object data)
	{
		Method best = null;
		Method noArg = null;
		Method eventArg = null;
		for (final Method method : WidgetWiring.methods(target.getClass()))
		{
			final SocketEvent socketEvent = method.getAnnotation(SocketEvent.class);
			if (socketEvent == null
					|| !inputSocketId.equals(socketEvent.socketId().isEmpty() ? method.getName() : socketEvent.socketId()))
			{
				continue;
			}
			if (method.getParameterCount() == 0)
			{
				noArg = method;
			}
			else if (method.getParameterCount() == 1)
			{
				final Class<?> type = method.getParameterTypes()[0];
				if (type == Event.class && !(data instanceof Event))
				{
					eventArg = method;
				}
				else if (WidgetWiring.fits(type, data)
						&& (best == null || best.getParameterTypes()[0].isAssignableFrom(type)))
				{
					best = method;
				}
			}
		}
		if (eventArg != null)
		{
			WidgetWiring.invoke(target, eventArg, new Event(inputSocketId, root, data));
		}
		else if (best != null)
		{
			WidgetWiring.invoke(target, best, data);
		}
		else if (noArg != null)
		{
			WidgetWiring.invoke(target, noArg);
		}
		else
		{
			LOG.warn("Widget '{}' has no input socket '{}' for {}", widget.getId(), inputSocketId,
					data == null ? null : data.getClass().getName());
		}
	}

	/**
	 * @return whether one of the widget's methods for the input socket takes the data as its parameter
	 */
	public boolean takes(final String inputSocketId, final Object data)
	{
		for (final Method method : WidgetWiring.methods(target.getClass()))
		{
			final SocketEvent socketEvent = method.getAnnotation(SocketEvent.class);
			if (socketEvent != null && method.getParameterCount() == 1
					&& inputSocketId.equals(socketEvent.socketId().isEmpty() ? method.getName() : socketEvent.socketId())
					&& (method.getParameterTypes()[0] == Event.class || WidgetWiring.fits(method.getParameterTypes()[0], data)))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Calls each {@link GlobalCockpitEvent} method for the event's name, with the event (or its data) when the method
	 * takes a fitting parameter.
	 */
	@Override
	public void receiveGlobalEvent(final CockpitEvent event)
	{
		for (final Method method : WidgetWiring.methods(target.getClass()))
		{
			final GlobalCockpitEvent annotation = method.getAnnotation(GlobalCockpitEvent.class);
			if (annotation == null || !annotation.eventName().equals(event.getName()))
			{
				continue;
			}
			if (method.getParameterCount() == 0)
			{
				WidgetWiring.invoke(target, method);
			}
			else if (method.getParameterCount() == 1 && WidgetWiring.fits(method.getParameterTypes()[0], event))
			{
				WidgetWiring.invoke(target, method, event);
			}
			else if (method.getParameterCount() == 1 && WidgetWiring.fits(method.getParameterTypes()[0], event.getData()))
			{
				WidgetWiring.invoke(target, method, event.getData());
			}
		}
	}

	@Override
	public String toString()
	{
		return "BuiltWidget[" + widget.getId() + "]";
	}
}
