/*
 * Frames order details with a caption and an action bar, and turns action results into message
 * boxes and output-socket events. An order arriving on the "in" socket is stored as the model
 * value "order", shown in the caption and forwarded unchanged on the "out" socket. When an action
 * in the bar finishes, showActionResult shows its outcome to the user. Only if it reports success
 * and the result is a CRUD result does handleCRUDOperationResult send the result data on the
 * updated, created or deleted socket.
 */
package com.calvitro.oms.widgets.orderdetails;

import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CRUDOperationActionResult;
import com.calvitro.cockpitng.annotations.SocketEvent;
import com.calvitro.cockpitng.components.Actions;
import com.calvitro.cockpitng.util.DefaultWidgetController;
import com.calvitro.oms.ui.api.order.UIOrderDetails;

import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.select.annotation.WireVariable;
import org.zkoss.zul.Label;
import org.zkoss.zul.Messagebox;

public class OrderDetailsContainerController extends DefaultWidgetController
{
	private static final long serialVersionUID = 7972839200359763239L;
	public static final String SOCKET_OUT_UPDATED = "updated";
	public static final String SOCKET_OUT_CREATED = "created";
	public static final String SOCKET_OUT_DELETED = "deleted";

	protected static final String IN_SOCKET = "in";
	protected static final String OUT_SOCKET = "out";

	@WireVariable
	private Label caption;
	@WireVariable
	private Actions orderDetailsActions;

	@Override
	public void initialize(final Component component)
	{
		orderDetailsActions.addEventListener("onActionPerformed", getActionEventListener());
	}

	protected EventListener<Event> getActionEventListener()
	{
		return new EventListener<Event>()
		{
			@Override
			public void onEvent(final Event event)
			{
				// The event data has to be an ActionResult; any other type fails this cast.
				final ActionResult<?> result = (ActionResult<?>) event.getData();
				final boolean success = showActionResult(result);
				if (success && result instanceof CRUDOperationActionResult)
				{
					handleCRUDOperationResult((CRUDOperationActionResult<?>) result);
				}
			}
		};
	}

	private boolean showActionResult(final ActionResult<?> result)
	{
		// Returns false only for the result code "error", so only a successful or informational
		// result can trigger the CRUD outputs.
		boolean success = true;
		// An empty message with any code other than "error" shows no dialog at all and counts as
		// success.
		if (StringUtils.isEmpty(result.getResultMessage()) && !"error".equals(result.getResultCode()))
		{
			return success;
		}
		String icon;
		String title;
		String message;
		if ("error".equals(result.getResultCode()))
		{
			success = false;
			icon = "z-messagebox-icon z-messagebox-error";
			title = getLabel("message.title.error");
			if (StringUtils.isEmpty(result.getResultMessage()))
			{
				// An error without its own message still opens a dialog, with the generic error
				// body label as its text.
				message = getLabel("message.body.error");
			}
			else
			{
				message = result.getResultMessage();
			}
		}
		else if ("success".equals(result.getResultCode()))
		{
			icon = "z-msgbox z-msgbox-success";
			title = getLabel("message.title.success");
			message = result.getResultMessage();
		}
		else
		{
			// Any other code that carries a message, for example code "info" with message "Saved",
			// opens an information box and returns true.
			icon = "z-messagebox-icon z-messagebox-information";
			title = getLabel("message.title.info");
			message = result.getResultMessage();
		}
		Messagebox.show(message, title, Messagebox.OK, icon);
		return success;
	}

	private void handleCRUDOperationResult(final CRUDOperationActionResult<?> result)
	{
		CRUDOperationActionResult.Operation operation = result.getOperation();
		// A CRUD result that has no operation is treated as an update, so its data still goes out
		// on "updated".
		if (operation == null)
		{
			operation = CRUDOperationActionResult.Operation.UPDATED;
		}
		switch (operation)
		{
			case UPDATED:
				getWidgetInstanceManager().sendOutput(SOCKET_OUT_UPDATED, result.getData());
				break;
			case CREATED:
				getWidgetInstanceManager().sendOutput(SOCKET_OUT_CREATED, result.getData());
				break;
			case DELETED:
				getWidgetInstanceManager().sendOutput(SOCKET_OUT_DELETED, result.getData());
				break;
			// Any operation value other than these three sends nothing.
			default:
				break;
		}
	}

	@SocketEvent(socketId = IN_SOCKET)
	public void inSocket(final UIOrderDetails order)
	{
		// The model value "order" is the input of the order's actions. A null order clears the
		// caption and is still forwarded on the out socket below.
		setValue("order", order);
		if (order == null)
		{
			caption.setValue("");
		}
		else
		{
			final String preId = getLabel("template.aggregate.panel.view.order");
			// The caption is the label text, a space, then the id: a label "Order" and id "123"
			// give "Order 123".
			caption.setValue(preId + " " + order.getOrderId());
		}
		this.sendOutput(OUT_SOCKET, order);
	}

	public Label getCaption()
	{
		return caption;
	}

	public Actions getOrderDetailsActions()
	{
		return orderDetailsActions;
	}
}
