/*
 * Stand-in for the widget framework (not part of this project): the ZK component that holds one widget.
 */
package com.calvitro.cockpitng.components;

import com.calvitro.cockpitng.core.Widget;
import com.calvitro.cockpitng.core.WidgetDefinition;
import com.calvitro.cockpitng.core.ui.WidgetInstance;

import org.zkoss.zk.ui.IdSpace;
import org.zkoss.zul.Div;

/**
 * A Div that is an ID space (the component ids of the widget's view are local to it) holding the view of one widget
 * instance. In a zul it is the element &lt;widgetslot&gt;: a widget whose "slot" in the application layout is the id of
 * an empty widgetslot goes into it.
 */
public class Widgetslot extends Div implements IdSpace
{
	private static final long serialVersionUID = 1L;

	private WidgetInstance widgetInstance;

	/**
	 * @return the widget instance in this slot, or null
	 */
	public WidgetInstance getWidgetInstance()
	{
		return widgetInstance;
	}

	public void setWidgetInstance(final WidgetInstance widgetInstance)
	{
		this.widgetInstance = widgetInstance;
	}

	/**
	 * @return the definition of the widget
	 */
	public WidgetDefinition getWidgetDefinition(final Widget widget)
	{
		return widget.getWidgetDefinition();
	}
}
