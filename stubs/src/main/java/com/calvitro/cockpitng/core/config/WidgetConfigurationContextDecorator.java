/* Stand-in for the widget framework (not part of this project): decorates the context of a widget's configuration request. */
package com.calvitro.cockpitng.core.config;

import com.calvitro.cockpitng.core.ui.WidgetInstance;

public interface WidgetConfigurationContextDecorator
{
	<CONFIG> ConfigContext decorateContext(ConfigContext context, Class<CONFIG> configurationType, WidgetInstance widgetInstance);
}
