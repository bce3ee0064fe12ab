/*
 * Stand-in for the widget framework (not part of this project): one widget of the application layout (element <widget> of backoffice-layout.xml).
 */
package com.calvitro.cockpitng.core;

import com.calvitro.cockpitng.engine.layout.WidgetSetting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A widget: its id, its definition id (default: the id), the id of the component of the shell (or of another
 * widget's view) it is placed in, its controller class (a ZK composer such as DefaultWidgetController, or a plain
 * class) or its view-model class (MVVM), its zul view (a classpath resource), its settings and its virtual outputs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Widget implements Serializable
{
	private static final long serialVersionUID = 1L;

	@XmlAttribute(required = true)
	private String id;
	@XmlAttribute
	private String definition;
	@XmlAttribute
	private String slot;
	@XmlAttribute
	private String controller;
	@XmlAttribute
	private String viewModel;
	@XmlAttribute
	private String view;
	@XmlElement(name = "setting")
	private List<WidgetSetting> settings = new ArrayList<>();
	@XmlElement(name = "virtual-output")
	private List<WidgetSocket> virtualOutputs = new ArrayList<>();
	@XmlTransient
	private WidgetDefinition widgetDefinition;

	public String getId()
	{
		return id;
	}

	public String getWidgetDefinitionId()
	{
		return definition == null || definition.trim().isEmpty() ? id : definition;
	}

	public String getSlot()
	{
		return slot;
	}

	public String getController()
	{
		return controller;
	}

	public String getViewModel()
	{
		return viewModel;
	}

	public String getView()
	{
		return view;
	}

	public List<WidgetSetting> getSettings()
	{
		return settings;
	}

	public List<WidgetSocket> getVirtualOutputs()
	{
		return virtualOutputs;
	}

	public WidgetDefinition getWidgetDefinition()
	{
		return widgetDefinition;
	}

	public void setWidgetDefinition(final WidgetDefinition widgetDefinition)
	{
		this.widgetDefinition = widgetDefinition;
	}

	@Override
	public String toString()
	{
		return "Widget[" + id + "]";
	}
}
