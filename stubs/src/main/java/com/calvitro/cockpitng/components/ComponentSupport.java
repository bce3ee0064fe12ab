/*
 * Stand-in for the widget framework (not part of this project): what the Editor and Actions components share.
 */
package com.calvitro.cockpitng.components;

import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.util.BackofficeSpringUtil;

import org.springframework.context.ApplicationContext;
import org.springframework.util.ClassUtils;
import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.Component;

final class ComponentSupport
{
	/**
	 * Name of the component attribute that holds the WidgetInstanceManager of the widget a component belongs to.
	 */
	static final String WIDGET_INSTANCE_MANAGER_ATTRIBUTE = "widgetInstanceManager";

	private ComponentSupport()
	{
	}

	/**
	 * @return the explicitly set manager, else the attribute {@value #WIDGET_INSTANCE_MANAGER_ATTRIBUTE} of the
	 *         component or of its nearest ancestor (page, desktop...) that has it, else null
	 */
	static WidgetInstanceManager findWidgetInstanceManager(final Component component, final WidgetInstanceManager explicit)
	{
		if (explicit != null)
		{
			return explicit;
		}
		final Object found = component.getAttributeOrFellow(WIDGET_INSTANCE_MANAGER_ATTRIBUTE, true);
		return found instanceof WidgetInstanceManager ? (WidgetInstanceManager) found : null;
	}

	/**
	 * @return the widget's label for the key (which falls back to the application's labels), or without a widget
	 *         the application's label; null when there is none
	 */
	static String getLabel(final WidgetInstanceManager widgetInstanceManager, final String key)
	{
		return widgetInstanceManager == null ? Labels.getLabel(key) : widgetInstanceManager.getLabel(key);
	}

	/**
	 * Resolves an editor or action id: the Spring bean of that name, else a new instance of the class of that
	 * name, created and autowired by the application context.
	 */
	static <T> T resolve(final String id, final Class<T> type) throws ClassNotFoundException
	{
		final ApplicationContext context = BackofficeSpringUtil.getApplicationContext();
		if (context.containsBean(id))
		{
			return context.getBean(id, type);
		}
		return type.cast(context.getAutowireCapableBeanFactory().createBean(ClassUtils.forName(id, null)));
	}
}
