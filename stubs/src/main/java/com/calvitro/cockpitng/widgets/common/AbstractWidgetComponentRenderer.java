/*
 * Stand-in for the widget framework (not part of this project): base of the renderers a widget's configuration
 * names for a part of its view.
 */
package com.calvitro.cockpitng.widgets.common;

import com.calvitro.cockpitng.dataaccess.facades.type.DataType;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;

/**
 * @param <PARENT>
 *           the component rendered into
 * @param <CONFIG>
 *           the configuration element rendered
 * @param <DATA>
 *           the data shown
 */
public abstract class AbstractWidgetComponentRenderer<PARENT, CONFIG, DATA>
{
	public abstract void render(PARENT parent, CONFIG configuration, DATA data, DataType dataType,
			WidgetInstanceManager widgetInstanceManager);
}
