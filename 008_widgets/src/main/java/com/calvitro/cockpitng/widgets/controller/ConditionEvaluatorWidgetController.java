package com.calvitro.cockpitng.widgets.controller;

import com.calvitro.cockpitng.annotations.SocketEvent;
import com.calvitro.cockpitng.util.DefaultWidgetController;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.expression.EvaluationContext;
import org.springframework.expression.EvaluationException;
import org.springframework.expression.Expression;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.ParseException;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;

/**
 * This controller implements a SpEL expression evaluator widget.<br>
 * While initializing, the expression defined in the widget editor is parsed. The parsed expression is reused each time an input
 * socket event is received. The data object received through the input socket event acts as root object for the evaluation context.<br>
 * If the expression is evaluated to {@literal true} a socket event having the data object as root object is emitted on the socket
 * <em>true</em> is sent, if the expression evaluates to {@literal false} a socket event having the data object as root object is
 * sent over the socket <em>false</em>.<br>
 * If the expression is not defined or empty, all incoming events are passed to the socket <em>true</em> and the socket
 * <em>false</em> is ignored.
 */
public class ConditionEvaluatorWidgetController extends DefaultWidgetController
{
	private static final long serialVersionUID = -4258763632736258164L;

	private static final Logger LOG = LoggerFactory.getLogger(ConditionEvaluatorWidgetController.class);

	private static final String EXPRESSION = "expression";

	private ExpressionParser parser;

	private Expression expression;

	@Override
	public void initialize(final Component comp)
	{
		initWidgetSetting(EXPRESSION);
		final String script = getWidgetSettings().getString(EXPRESSION);
		// Cleared first so that re-initializing with a blank or unparsable script falls back to
		// passing every event to "true".
		this.expression = null;
		if (!StringUtils.isBlank(script))
		{
			try
			{
				this.expression = getExpressionParser().parseExpression(script);
			}
			catch (final ParseException e)
			{
				// The expression stays null after a parse error, so input() forwards all events to
				// "true".
				LOG.error("error parsing expression '" + script + "'", e);
			}
		}
	}

	/**
	 * listener method for events sent over the input socket
	 *
	 * @param event
	 *           the event received over the input socket
	 */
	@SocketEvent
	public void input(final Event event)
	{
		if (this.expression == null)
		{
			sendOutput("true", event.getData());
		}
		else
		{
			try
			{
				// A result that cannot be converted to Boolean raises an EvaluationException,
				// which is handled below.
				final Boolean result = this.expression.getValue(createContext(event.getData()), Boolean.class);
				// A null result fails this check, so an expression that evaluates to null routes
				// the event to "false" rather than "true".
				if (Boolean.TRUE.equals(result))
				{
					sendOutput("true", event.getData());
				}
				else
				{
					sendOutput("false", event.getData());
				}
			}
			catch (final EvaluationException e)
			{
				// When evaluation fails, the event is logged and is sent on neither socket.
				LOG.error("error evaluating expression '" + this.expression.getExpressionString() + "' on data '"
						+ event.getData() + "'", e);
			}
		}
	}

	/**
	 * creates a new evaluation context for the passed data object
	 *
	 * @param data
	 *           the data for which the context shall be created
	 * @return the evaluation context for the passed data
	 */
	private EvaluationContext createContext(final Object data)
	{
		// A new context per event makes that event's data the root object; the data may be null.
		return new StandardEvaluationContext(data);
	}

	/**
	 * provides the lazily created expression parser.<br>
	 *
	 * @return the expression parser used to parse the expression configured in the widget editor
	 */
	private ExpressionParser getExpressionParser()
	{
		if (this.parser == null)
		{
			this.parser = new SpelExpressionParser();
		}
		return this.parser;
	}
}
