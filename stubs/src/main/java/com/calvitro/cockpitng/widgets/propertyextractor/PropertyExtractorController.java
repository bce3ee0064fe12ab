/*
 * Stand-in for the widget framework (not part of this project): a widget without view that passes on a property of
 * the data it receives, for a widget that takes a part of what another one sends (e.g. the shipment of a shipment
 * detail).
 */
package com.calvitro.cockpitng.widgets.propertyextractor;

import com.calvitro.cockpitng.annotations.SocketEvent;
import com.calvitro.cockpitng.util.DefaultWidgetController;

import org.springframework.expression.spel.standard.SpelExpressionParser;

/**
 * Input socket "input" (any data); output socket "output": the value of the SpEL expression of the setting
 * "expression" evaluated on the data (e.g. "shipment"); null data gives null.
 */
public class PropertyExtractorController extends DefaultWidgetController
{
	private static final long serialVersionUID = 1L;

	@SocketEvent(socketId = "input")
	public void input(final Object data)
	{
		sendOutput("output", data == null ? null
				: new SpelExpressionParser().parseExpression(getWidgetSettings().getString("expression")).getValue(data));
	}
}
