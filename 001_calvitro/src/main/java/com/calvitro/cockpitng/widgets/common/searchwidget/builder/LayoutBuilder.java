/*
 * Builds the ZK component tree for a widget from a configuration of type T, given the widget's
 * controller and instance manager.
 */
package com.calvitro.cockpitng.widgets.common.searchwidget.builder;

import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.util.DefaultWidgetController;

import org.zkoss.zk.ui.Component;

/**
 * Layout generator
 *
 * @param <T>
 *           parameter for layout builder
 */
public interface LayoutBuilder<T>
{

	/**
	 * Returns the root component; the caller is responsible for attaching it.
	 */
	Component createLayout(T config, DefaultWidgetController controller, WidgetInstanceManager instanceManager);

}
