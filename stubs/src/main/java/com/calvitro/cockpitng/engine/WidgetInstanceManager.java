/*
 * Stand-in for the widget framework (not part of this project): what a widget instance reaches of the framework.
 */
package com.calvitro.cockpitng.engine;

import com.calvitro.cockpitng.components.Widgetslot;
import com.calvitro.cockpitng.core.config.CockpitConfigurationException;
import com.calvitro.cockpitng.core.config.ConfigContext;
import com.calvitro.cockpitng.core.model.WidgetModel;
import com.calvitro.cockpitng.core.util.impl.TypedSettingsMap;

/**
 * One per widget instance: its model, its settings, its labels, its output sockets and its configuration.
 */
public interface WidgetInstanceManager
{
	WidgetModel getModel();

	TypedSettingsMap getWidgetSettings();

	/**
	 * Sends the data to every input socket that the application layout connects to this widget's output socket.
	 */
	void sendOutput(String socketId, Object data);

	/**
	 * @return the widget label (the widget definition's labels, else the global ZK labels), or null
	 */
	String getLabel(String key);

	/**
	 * @return the label formatted with the arguments ({@link java.text.MessageFormat}), or null
	 */
	String getLabel(String key, Object[] args);

	Widgetslot getWidgetslot();

	/**
	 * Loads the configuration of the given type for the context through the bean "cockpitConfigurationService".
	 */
	<C> C loadConfiguration(ConfigContext context, Class<C> type) throws CockpitConfigurationException;

	/**
	 * @return the context as the configuration service's registered context decorators decorate it for this widget
	 */
	<C> ConfigContext buildConfigurationContext(ConfigContext context, Class<C> type);

	/**
	 * Stores the configuration for the context through the bean "cockpitConfigurationService".
	 */
	void storeConfiguration(ConfigContext context, Object configuration) throws CockpitConfigurationException;
}
