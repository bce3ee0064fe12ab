/*
 * Stand-in for the widget framework (not part of this project): the application layout, read from the program's
 * classpath resource backoffice-layout.xml. A <container slot=".."/> makes that slot show one of the widgets placed
 * in it at a time (see WidgetRegistry).
 */
package com.calvitro.cockpitng.engine.layout;

import com.calvitro.cockpitng.core.Widget;
import com.calvitro.cockpitng.core.WidgetDefinition;
import com.calvitro.cockpitng.core.WidgetSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Root element <application-layout>: the widgets (in the order they are built) and the connections between their
 * sockets.
 *
 * <pre>
 * &lt;application-layout&gt;
 *   &lt;widget id="search" definition="searchwidget" slot="searchArea"
 *           controller="com.calvitro.cockpitng.widgets.common.searchwidget.controller.SearchWidgetController"
 *           view="widgets/searchwidget/searchwidget.zul"&gt;
 *     &lt;setting name="pageSize" type="Integer" value="20"/&gt;
 *   &lt;/widget&gt;
 *   &lt;widget id="searchLogic" controller="com.calvitro.oms.widgets.omssearchwidgetlogic.OmsSearchWidgetLogicController"/&gt;
 *   &lt;connection source="search" output="searchQuery" target="searchLogic" input="searchQuery"/&gt;
 *   &lt;container slot="listArea"/&gt;
 * &lt;/application-layout&gt;
 * </pre>
 * A container slot shows one of the widgets placed in it at a time: the one that last took data (not null) on a socket input, at
 * first the first one of the layout; the others are hidden.
 */
@XmlRootElement(name = "application-layout")
@XmlAccessorType(XmlAccessType.FIELD)
public class ApplicationLayout implements Serializable
{
	public static final String DEFAULT_LOCATION = "backoffice-layout.xml";

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "widget")
	private List<Widget> widgets = new ArrayList<>();
	@XmlElement(name = "connection")
	private List<WidgetConnection> connections = new ArrayList<>();
	@XmlElement(name = "container")
	private List<Container> containers = new ArrayList<>();
	@XmlTransient
	private final Map<String, WidgetDefinition> definitions = new LinkedHashMap<>();

	/**
	 * Reads the layout from the classpath resource {@value #DEFAULT_LOCATION}.
	 */
	public static ApplicationLayout load()
	{
		return load(DEFAULT_LOCATION);
	}

	public static ApplicationLayout load(final String classpathResource)
	{
		final ClassLoader loader = Thread.currentThread().getContextClassLoader() != null
				? Thread.currentThread().getContextClassLoader() : ApplicationLayout.class.getClassLoader();
		try (InputStream in = loader.getResourceAsStream(classpathResource))
		{
			if (in == null)
			{
				throw new IllegalStateException("Application layout not found on the classpath: " + classpathResource);
			}
			final ApplicationLayout layout = (ApplicationLayout) JAXBContext.newInstance(ApplicationLayout.class)
					.createUnmarshaller().unmarshal(in);
			layout.resolveDefinitions();
			return layout;
		}
		catch (final JAXBException | IOException e)
		{
			throw new IllegalStateException("Cannot read the application layout " + classpathResource, e);
		}
	}

	private void resolveDefinitions()
	{
		for (final Widget widget : widgets)
		{
			widget.setWidgetDefinition(
					definitions.computeIfAbsent(widget.getWidgetDefinitionId(), WidgetDefinition::new));
		}
		for (final WidgetConnection connection : connections)
		{
			final Widget source = getWidget(connection.getSource());
			if (source == null)
			{
				throw new IllegalStateException("Connection from an unknown widget: " + connection);
			}
			final List<WidgetSocket> outputs = source.getWidgetDefinition().getOutputs();
			if (outputs.stream().noneMatch(s -> s.getId().equals(connection.getOutput())))
			{
				outputs.add(new WidgetSocket(connection.getOutput()));
			}
		}
	}

	public List<Widget> getWidgets()
	{
		return widgets;
	}

	public List<WidgetConnection> getConnections()
	{
		return connections;
	}

	/**
	 * @return the widget with that id, or null
	 */
	public Widget getWidget(final String id)
	{
		return widgets.stream().filter(w -> w.getId().equals(id)).findFirst().orElse(null);
	}

	public WidgetDefinition getWidgetDefinition(final String definitionId)
	{
		return definitions.get(definitionId);
	}

	/**
	 * @return whether the slot is a container slot (shows one of its widgets at a time)
	 */
	public boolean isContainer(final String slot)
	{
		return slot != null && containers.stream().anyMatch(c -> slot.trim().equals(c.slot));
	}

	/** Element &lt;container slot=".."/&gt;. */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Container implements Serializable
	{
		private static final long serialVersionUID = 1L;

		@XmlAttribute(required = true)
		private String slot;
	}
}
