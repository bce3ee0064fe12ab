/*
 * Stand-in for the widget framework (not part of this project): the base of widget controllers.
 */
package com.calvitro.cockpitng.util;

import com.calvitro.cockpitng.components.Widgetslot;
import com.calvitro.cockpitng.core.model.WidgetModel;
import com.calvitro.cockpitng.core.util.impl.TypedSettingsMap;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.engine.impl.WidgetWiring;

import java.io.Serializable;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.util.Composer;

/**
 * A ZK composer applied by the widget engine to the root of the widget's view. After the view is composed it wires
 * the component fields (by id = field name, "a$b" = fellow b in the ID space of a, and {@code @Wire}), the
 * {@code @WireVariable} fields (the WidgetInstanceManager, components, Spring beans) and the still-null fields named
 * like a Spring bean; then it calls {@link #setWidgetInstanceManager}, adds the {@code @ViewEvent} listeners and
 * calls {@link #preInitialize} and {@link #initialize}. Socket inputs and global events reach the annotated methods
 * through the engine.
 */
public class DefaultWidgetController implements Composer<Component>, Serializable
{
	private static final long serialVersionUID = 1L;

	private WidgetInstanceManager widgetInstanceManager;

	@Override
	public void doAfterCompose(final Component comp) throws Exception
	{
		final WidgetInstanceManager wim = (WidgetInstanceManager) comp.getAttribute(WidgetWiring.WIDGET_INSTANCE_MANAGER,
				true);
		if (wim == null)
		{
			throw new IllegalStateException(getClass().getName() + " is not applied to the view of a widget");
		}
		final Component space = wim.getWidgetslot();
		WidgetWiring.wireComponents(this, space, comp);
		WidgetWiring.wireVariables(this, space, comp, wim);
		setWidgetInstanceManager(wim);
		WidgetWiring.wireViewEvents(this, space, comp);
		preInitialize(comp);
		initialize(comp);
	}

	/**
	 * Called before {@link #initialize(Component)}, e.g. to set default settings.
	 */
	public void preInitialize(final Component comp)
	{
		// nothing by default
	}

	/**
	 * Called once the view is composed and wired.
	 */
	public void initialize(final Component comp)
	{
		// nothing by default
	}

	public WidgetInstanceManager getWidgetInstanceManager()
	{
		return widgetInstanceManager;
	}

	public void setWidgetInstanceManager(final WidgetInstanceManager widgetInstanceManager)
	{
		this.widgetInstanceManager = widgetInstanceManager;
	}

	public Widgetslot getWidgetslot()
	{
		return widgetInstanceManager.getWidgetslot();
	}

	public TypedSettingsMap getWidgetSettings()
	{
		return widgetInstanceManager.getWidgetSettings();
	}

	public WidgetModel getModel()
	{
		return widgetInstanceManager.getModel();
	}

	/**
	 * @return the widget model value at the key (a dotted path)
	 */
	public <T> T getValue(final String key, final Class<T> type)
	{
		return getModel().getValue(key, type);
	}

	public void setValue(final String key, final Object value)
	{
		getModel().setValue(key, value);
	}

	public void sendOutput(final String socketId, final Object data)
	{
		widgetInstanceManager.sendOutput(socketId, data);
	}

	public String getLabel(final String key)
	{
		return widgetInstanceManager.getLabel(key);
	}

	public String getLabel(final String key, final Object[] args)
	{
		return widgetInstanceManager.getLabel(key, args);
	}

	/**
	 * Makes sure the setting exists: a setting that the application layout does not give is set to an empty String.
	 */
	public void initWidgetSetting(final String key)
	{
		getWidgetSettings().putIfAbsent(key, "");
	}
}
