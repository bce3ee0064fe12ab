/*
 * Stand-in for the widget framework (not part of this project): a popup widget, a modal window around the widgets
 * placed in its slot "<widget id>Area".
 */
package com.calvitro.cockpitng.widgets.common.popup;

import com.calvitro.cockpitng.annotations.SocketEvent;
import com.calvitro.cockpitng.util.DefaultWidgetController;

import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Div;
import org.zkoss.zul.Window;

/**
 * Input "open" (any data) shows the window as a modal window; input "close" (any data) and the window's close button
 * hide it. Settings: "title" (a label key) and "width" (default 80%).
 */
public class PopupWidgetController extends DefaultWidgetController
{
	private static final long serialVersionUID = 1L;

	private Window popup;

	@Override
	public void initialize(final Component comp)
	{
		popup = new Window(getLabel(getWidgetSettings().getString("title")), "normal", true);
		popup.setWidth(StringUtils.defaultIfBlank(getWidgetSettings().getString("width"), "80%"));
		popup.setPosition("center,center");
		popup.setVisible(false);
		popup.addEventListener(Events.ON_CLOSE, event -> {
			event.stopPropagation();
			close(null);
		});
		final Div area = new Div();
		area.setId(getWidgetslot().getWidgetInstance().getId() + "Area");
		popup.appendChild(area);
		comp.appendChild(popup);
	}

	@SocketEvent(socketId = "open")
	public void open(final Object data)
	{
		popup.setVisible(true);
		popup.doModal();
	}

	@SocketEvent(socketId = "close")
	public void close(final Object data)
	{
		popup.setVisible(false);
	}
}
