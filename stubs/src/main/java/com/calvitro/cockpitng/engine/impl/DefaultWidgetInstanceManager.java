/*
 * Stand-in for the widget framework (not part of this project): the WidgetInstanceManager of one widget instance.
 */
package com.calvitro.cockpitng.engine.impl;

import com.calvitro.cockpitng.components.Widgetslot;
import com.calvitro.cockpitng.core.config.CockpitConfigurationException;
import com.calvitro.cockpitng.core.config.CockpitConfigurationService;
import com.calvitro.cockpitng.core.config.ConfigContext;
import com.calvitro.cockpitng.core.model.WidgetModel;
import com.calvitro.cockpitng.core.model.impl.DefaultWidgetModel;
import com.calvitro.cockpitng.core.ui.WidgetInstance;
import com.calvitro.cockpitng.core.util.impl.TypedSettingsMap;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.engine.layout.WidgetSetting;
import com.calvitro.cockpitng.util.BackofficeSpringUtil;

import java.io.Serializable;

public class DefaultWidgetInstanceManager implements WidgetInstanceManager, Serializable
{
	private static final long serialVersionUID = 1L;
	private static final String CONFIGURATION_SERVICE = "cockpitConfigurationService";

	private final WidgetInstance widgetInstance;
	private final Widgetslot widgetslot;
	private final WidgetRegistry registry;
	private final WidgetModel model = new DefaultWidgetModel();
	private final TypedSettingsMap settings = new TypedSettingsMap();

	/**
	 * @param widgetInstance
	 *           the widget instance; its settings in the application layout become the widget settings
	 */
	public DefaultWidgetInstanceManager(final WidgetInstance widgetInstance, final Widgetslot widgetslot,
			final WidgetRegistry registry)
	{
		this.widgetInstance = widgetInstance;
		this.widgetslot = widgetslot;
		this.registry = registry;
		for (final WidgetSetting setting : widgetInstance.getWidget().getSettings())
		{
			settings.put(setting.getName(), setting.getTypedValue());
		}
	}

	public WidgetInstance getWidgetInstance()
	{
		return widgetInstance;
	}

	@Override
	public WidgetModel getModel()
	{
		return model;
	}

	@Override
	public TypedSettingsMap getWidgetSettings()
	{
		return settings;
	}

	@Override
	public void sendOutput(final String socketId, final Object data)
	{
		registry.deliver(widgetInstance.getId(), socketId, data);
	}

	@Override
	public String getLabel(final String key)
	{
		return WidgetLabels.getLabel(widgetInstance.getWidget().getWidgetDefinitionId(), key);
	}

	@Override
	public String getLabel(final String key, final Object[] args)
	{
		return WidgetLabels.getLabel(widgetInstance.getWidget().getWidgetDefinitionId(), key, args);
	}

	@Override
	public Widgetslot getWidgetslot()
	{
		return widgetslot;
	}

	@Override
	public <C> C loadConfiguration(final ConfigContext context, final Class<C> type) throws CockpitConfigurationException
	{
		return getConfigurationService().loadConfiguration(context, type, widgetInstance);
	}

	@Override
	public <C> ConfigContext buildConfigurationContext(final ConfigContext context, final Class<C> type)
	{
		return getConfigurationService().buildConfigurationContext(context, type, widgetInstance);
	}

	@Override
	public void storeConfiguration(final ConfigContext context, final Object configuration)
			throws CockpitConfigurationException
	{
		getConfigurationService().storeConfiguration(context, configuration, widgetInstance);
	}

	private static CockpitConfigurationService getConfigurationService()
	{
		return BackofficeSpringUtil.getBean(CONFIGURATION_SERVICE);
	}

	@Override
	public String toString()
	{
		return "WidgetInstanceManager[" + widgetInstance.getId() + "]";
	}
}
