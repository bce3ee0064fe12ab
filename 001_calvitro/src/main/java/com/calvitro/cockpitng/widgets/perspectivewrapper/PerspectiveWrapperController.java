/*
 * Widget controller with no state of its own that acts as a pass-through between two sockets.
 */
package com.calvitro.cockpitng.widgets.perspectivewrapper;

import com.calvitro.cockpitng.annotations.SocketEvent;
import com.calvitro.cockpitng.util.DefaultWidgetController;

/**
 * perspective wrapper controller
 */
public class PerspectiveWrapperController extends DefaultWidgetController
{
	private static final long serialVersionUID = 7092337275977516572L;

	/**
	 * Socket ids for the input and output; the annotation and sendOutput both use them, so they
	 * must match the ids the widget declares.
	 */
	public static final String ACTIVATE = "activate";
	public static final String INITIALIZE = "initialize";


	@SocketEvent(socketId = ACTIVATE)
	public void activate(final Object object)
	{
		// Forwards the received object to the initialize output
		sendOutput(INITIALIZE, object);
	}
}
