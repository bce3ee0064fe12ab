/*
 * Runs a SynchronousOperation received on the "operation" socket while a busy mask covers the UI,
 * and sends its result data on the "operationResult" socket. operationSocketInput shows the
 * pending message and echoes ON_SYNCHRONOUS_OPERATION to the wired Div, so the client draws the
 * mask before onSynchronousOperationHandler calls execute(). A failed execute() on an operation
 * that allows repeats is echoed as ON_SYNCHRONOUS_OPERATION_FAIL, whose handler asks the user yes
 * or no: yes starts the same cycle again, and no finishes the operation as a normal completion
 * would. The same operation object travels as the event data through every step.
 */
package com.calvitro.oms.widgets.operation;

import com.calvitro.cockpitng.annotations.SocketEvent;
import com.calvitro.cockpitng.annotations.ViewEvent;
import com.calvitro.cockpitng.util.DefaultWidgetController;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.annotation.WireVariable;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.Div;
import org.zkoss.zul.Messagebox;

/**
 * Basic controller than handles operations that needs longer processing time. It uses {@see SocketEvent} and socket with
 * name <i>operation</i>. The socket input should be a {@link SynchronousOperation} which will define what "doing" means
 * and will respond on "operationResult " socket.
 *  <p></p>
 * The UI of this widget is blocked during the processing time and also you will receive this data on
 * SocketEvent <i>operationResult</i>.
 */
public class SynchronousOperationController extends DefaultWidgetController
{
	private static final long serialVersionUID = -1428977561499603682L;
	private static final Logger LOG = LoggerFactory.getLogger(SynchronousOperationController.class);
	/**
	 * Both view events are bound to the component with this id and are posted to the wired
	 * theWidget Div, so the two must name the same component.
	 */
	protected static final String COMPONENT_ID = "theWidget";
	protected static final String ON_SYNCHRONOUS_OPERATION = "onSynchronousOperation";
	protected static final String ON_SYNCHRONOUS_OPERATION_FAIL = "onSynchronousOperationFail";

	@WireVariable
	private Div theWidget;

	@ViewEvent(eventName = ON_SYNCHRONOUS_OPERATION_FAIL, componentID = COMPONENT_ID)
	public void onSynchronousOperationFailHandler(final Event event) throws InterruptedException
	{
		Messagebox.show(getLabel("operation.failed.repeat.message"), getLabel("operation.failed.repeat.title"),
		                new Messagebox.Button[]
		                { Messagebox.Button.NO, Messagebox.Button.YES }, "z-messagebox-icon z-messagebox-question",
		                new EventListener<Messagebox.ClickEvent>()
		                {

			                @Override
			                public void onEvent(final Messagebox.ClickEvent clickEvent)
			                {
				                // The operation is read from the failure event only once the user
				                // clicks a button, not when the dialog opens.
				                SynchronousOperation operation = (SynchronousOperation) event.getData();
				                if (Messagebox.ON_YES.equals(clickEvent.getName()))
				                {
					                // A yes answer repeats the whole cycle: the mask comes back,
					                // and the echoed event runs execute() again.
					                Clients.showBusy(operation.getPendingMessage());
					                Events.echoEvent(ON_SYNCHRONOUS_OPERATION, theWidget, event.getData());
				                }
				                else
				                {
					                // Any answer other than yes ends the operation the way a
					                // non-repeatable failure does, with doAfterOperation and the
					                // current result data.
					                operation.doAfterOperation();
					                sendOutput("operationResult", operation.getResultData());
				                }

			                }
		                });
	}

	@ViewEvent(eventName = ON_SYNCHRONOUS_OPERATION, componentID = COMPONENT_ID)
	public void onSynchronousOperationHandler(final Event event) throws InterruptedException
	{
		SynchronousOperation operation = (SynchronousOperation) event.getData();

		try
		{
			// allowRepeat() is asked only when execute() returns false, so a success and a failure
			// without repeat both take the else branch and emit the result.
			if (!operation.execute() && operation.allowRepeat())
			{
				Events.echoEvent(ON_SYNCHRONOUS_OPERATION_FAIL, theWidget, operation);
			}
			else
			{
				operation.doAfterOperation();
				sendOutput("operationResult", operation.getResultData());
			}
			// The mask is lifted before the queued repeat dialog appears; the yes branch raises it
			// again.
			Clients.clearBusy();
		}
		catch (RuntimeException e)
		{
			// A RuntimeException from any operation method skips doAfterOperation and the output
			// socket, and the user sees only a generic error box.
			LOG.error(e.getMessage(), e);
			Clients.clearBusy();
			Messagebox.show("Unexpected error", "Error", Messagebox.OK, "z-messagebox-icon z-messagebox-error");
		}
	}

	@SocketEvent(socketId = "operation")
	public void operationSocketInput(final SynchronousOperation operation) // NOSONAR
	{
		// The mask is set here so the client renders it before the echoed event returns and
		// execute() blocks the request.
		Clients.showBusy(operation.getPendingMessage());
		Events.echoEvent(ON_SYNCHRONOUS_OPERATION, theWidget, operation);
	}

	/**
	 * @return theWidget
	 */
	public Div getTheWidget()
	{
		return theWidget;
	}
}
