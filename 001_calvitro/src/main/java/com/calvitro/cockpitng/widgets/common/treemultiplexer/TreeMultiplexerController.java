/*
 * Routes a selected navigation tree node to the outputs chosen by rules kept in the widget
 * settings. For each output socket of the widget, the setting named after the socket id plus a
 * suffix holds a SpEL expression, which is evaluated with the node as its root. When the
 * expression yields true and the socket is still one of the widget's virtual outputs, the node is
 * sent. The send goes to a socket named after the node's code rather than to the matched socket,
 * so one node can be sent several times, once per matching rule. The expression parser is created
 * lazily and reused.
 */
package com.calvitro.cockpitng.widgets.common.treemultiplexer;

import com.calvitro.backoffice.navigation.NavigationNode;
import com.calvitro.cockpitng.annotations.SocketEvent;
import com.calvitro.cockpitng.core.Widget;
import com.calvitro.cockpitng.core.WidgetSocket;
import com.calvitro.cockpitng.core.util.impl.WidgetSocketUtils;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.tree.node.TypeNode;
import com.calvitro.cockpitng.util.DefaultWidgetController;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.context.expression.MapAccessor;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;
import org.zkoss.zk.ui.select.annotation.WireVariable;

/**
 * Controller for tree multiplexer widget.
 */
public class TreeMultiplexerController extends DefaultWidgetController
{
	protected static final String SOCKET_IN_ELEMENT = "selectedTreeNode";
	protected static final String SPEL_RULE_SUFFIX = "_expression";
	protected static final String SELECTED = "Selected";
	private static final long serialVersionUID = 1L;
	@WireVariable
	private transient WidgetInstanceManager widgetInstanceManager;
	private transient ExpressionParser parser;

	/**
	 * The input socket for selected nodes from the tree.
	 *
	 * @param selectedTreeNode the data sent through the input
	 */
	@SocketEvent(socketId = SOCKET_IN_ELEMENT)
	public void treeNodeInput(final NavigationNode selectedTreeNode)
	{
		// Only a TypeNode has a code to route by; any other NavigationNode is not routed.
		if (!(selectedTreeNode instanceof TypeNode))
		{
			return;
		}
		TypeNode typeNode = (TypeNode)selectedTreeNode;
		Widget widget = widgetInstanceManager.getWidgetslot().getWidgetInstance().getWidget();
		List<WidgetSocket> outputs = WidgetSocketUtils.getAllOutputs(widget,
				widgetInstanceManager.getWidgetslot().getWidgetDefinition(widget));
		for (WidgetSocket socket : outputs)
		{
			// For a socket with id orders, the setting read is orders_expression. A null or blank
			// value makes evaluateSpel return false, so that socket is skipped.
			String spelRule = widgetInstanceManager.getWidgetSettings().getString(socket.getId() + SPEL_RULE_SUFFIX);
			if (evaluateSpel(selectedTreeNode, spelRule))
			{
				List<WidgetSocket> widgetSockets = widget.getVirtualOutputs();
				//Only send when the socket is still among the widget's virtual outputs
				if (hasVirtualOutput(widgetSockets, socket.getId()))
				{
					// For a node whose code is Product, the output socket id is ProductSelected,
					// whatever the id of the matched socket was.
					sendOutput(typeNode.getCode() + SELECTED, selectedTreeNode);
				}
			}
		}
	}

	private boolean hasVirtualOutput(List<WidgetSocket> widgetSockets, String socketId)
	{
		for (WidgetSocket widgetSocket : widgetSockets)
		{
			// The comparison uses equals on the id, so it is exact and case-sensitive.
			if (widgetSocket.getId().equals(socketId))
			{
				return true;
			}
		}
		return false;
	}

	private boolean evaluateSpel(final NavigationNode data, final String expression)
	{
		if (StringUtils.isNotBlank(expression))
		{
			// The node becomes the root object, so the expression can name its properties
			// directly. The added MapAccessor also lets map entries be read as if they were
			// properties.
			final StandardEvaluationContext standardEvaluationContext = new StandardEvaluationContext(data);
			standardEvaluationContext.addPropertyAccessor(new MapAccessor());
			// Only a Boolean true counts; null, false or any non-Boolean result leaves the socket
			// unused. A malformed expression throws from parseExpression and ends the whole
			// routing loop.
			return Boolean.TRUE
					.equals(getExpressionParser().parseExpression(expression).getValue(standardEvaluationContext));
		}
		return false;
	}

	private ExpressionParser getExpressionParser()
	{
		// The parser is transient and built on first use, so it is also rebuilt after the
		// controller has been deserialized.
		if (parser == null)
		{
			parser = new SpelExpressionParser();
		}
		return parser;
	}
}
