/*
 * Stand-in for the widget framework (not part of this project): the widgets built on one ZK desktop and the socket
 * connections of the application layout between them. Of the widgets placed in a container slot of the layout
 * (<container slot=".."/>), only the one that last took data (not null) on a socket input is visible.
 */
package com.calvitro.cockpitng.engine.impl;

import com.calvitro.cockpitng.core.Widget;
import com.calvitro.cockpitng.core.events.CockpitEvent;
import com.calvitro.cockpitng.engine.layout.ApplicationLayout;
import com.calvitro.cockpitng.engine.layout.WidgetConnection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Desktop;

public class WidgetRegistry implements Serializable
{
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = LoggerFactory.getLogger(WidgetRegistry.class);
	private static final String DESKTOP_ATTRIBUTE = WidgetRegistry.class.getName();

	private final ApplicationLayout layout;
	private final Map<String, WidgetEndpoint> endpoints = new LinkedHashMap<>();
	/** While the layout is built: data sent to widgets not built yet, delivered by {@link #endBuilding()}. */
	private List<Object[]> pending;

	public WidgetRegistry(final ApplicationLayout layout)
	{
		this.layout = layout;
	}

	/**
	 * @return the registry of the desktop, or null when no widget was built there
	 */
	public static WidgetRegistry getIfAny(final Desktop desktop)
	{
		return desktop == null ? null : (WidgetRegistry) desktop.getAttribute(DESKTOP_ATTRIBUTE);
	}

	/**
	 * @return the registry of the desktop, created for the layout when there is none
	 */
	public static WidgetRegistry getOrCreate(final Desktop desktop, final ApplicationLayout layout)
	{
		WidgetRegistry registry = getIfAny(desktop);
		if (registry == null)
		{
			registry = new WidgetRegistry(layout);
			desktop.setAttribute(DESKTOP_ATTRIBUTE, registry);
		}
		return registry;
	}

	public ApplicationLayout getLayout()
	{
		return layout;
	}

	public void register(final String widgetId, final WidgetEndpoint endpoint)
	{
		endpoints.put(widgetId, endpoint);
	}

	public WidgetEndpoint getEndpoint(final String widgetId)
	{
		return endpoints.get(widgetId);
	}

	/**
	 * Delivers data sent on an output socket to each input socket connected to it (widgets not built are skipped).
	 */
	public void deliver(final String sourceWidgetId, final String outputSocketId, final Object data)
	{
		for (final WidgetConnection connection : layout.getConnections())
		{
			if (connection.getSource().equals(sourceWidgetId) && connection.getOutput().equals(outputSocketId))
			{
				final WidgetEndpoint endpoint = endpoints.get(connection.getTarget());
				if (endpoint == null && pending != null)
				{
					pending.add(new Object[] { connection, data });
				}
				else if (endpoint == null)
				{
					LOG.debug("{}: target widget not built", connection);
				}
				else
				{
					LOG.debug("{}: {}", connection, data);
					show(connection.getTarget(), endpoint, connection.getInput(), data);
					endpoint.receiveInput(connection.getInput(), data);
				}
			}
		}
	}

	/**
	 * When the widget is placed in a container slot and takes the data (not null) on the input: shows it and hides the
	 * other widgets placed there.
	 */
	private void show(final String widgetId, final WidgetEndpoint target, final String input, final Object data)
	{
		final Widget widget = layout.getWidget(widgetId);
		if (widget == null || !layout.isContainer(widget.getSlot()) || data == null
				|| !(target instanceof BuiltWidget && ((BuiltWidget) target).takes(input, data)))
		{
			return;
		}
		for (final Widget other : layout.getWidgets())
		{
			final WidgetEndpoint endpoint = endpoints.get(other.getId());
			if (widget.getSlot().equals(other.getSlot()) && endpoint instanceof BuiltWidget)
			{
				((BuiltWidget) endpoint).getWidgetInstanceManager().getWidgetslot().setVisible(other == widget);
			}
		}
	}

	/**
	 * From now until {@link #endBuilding()}, data sent to a widget that is not built yet waits for it.
	 */
	public void startBuilding()
	{
		pending = new ArrayList<>();
	}

	/**
	 * Delivers the data that waited for widgets built meanwhile, in the order it was sent.
	 */
	public void endBuilding()
	{
		final List<Object[]> waiting = pending;
		pending = null;
		for (final Object[] delivery : waiting)
		{
			final WidgetConnection connection = (WidgetConnection) delivery[0];
			final WidgetEndpoint endpoint = endpoints.get(connection.getTarget());
			if (endpoint == null)
			{
				LOG.debug("{}: target widget not built", connection);
			}
			else
			{
				show(connection.getTarget(), endpoint, connection.getInput(), delivery[1]);
				endpoint.receiveInput(connection.getInput(), delivery[1]);
			}
		}
	}

	/**
	 * Hands the event to every widget of the desktop.
	 */
	public void publishGlobalEvent(final CockpitEvent event)
	{
		for (final WidgetEndpoint endpoint : new ArrayList<>(endpoints.values()))
		{
			endpoint.receiveGlobalEvent(event);
		}
	}
}
