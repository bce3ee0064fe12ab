/*
 * Drives the return editor widget. An incoming order loads a new return detail; an incoming return
 * reloads an existing one. The detail is stored in the widget model under "toEdit" and sent out on
 * the socket of the same name, and its lines go out as a ResultPage on "elements". Returnable
 * quantity edits arrive as a map from line to entered text. They are written into the live lines,
 * and the object state keeps a first snapshot of the lines under KEY_RETURN_ORDER_LINES so that
 * reverting every edit clears the change marker. The wired widgetInstanceManager must be present
 * for all of this.
 */
package com.calvitro.oms.returns;

import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CRUDOperationActionResult;
import com.calvitro.cockpitng.annotations.SocketEvent;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.widgets.common.beaneditor.BeanEditorController;
import com.calvitro.cockpitng.widgets.common.beaneditor.ObjectState;
import com.calvitro.cockpitng.widgets.common.searchwidget.ResultPage;
import com.calvitro.oms.api.order.OrderFacade;
import com.calvitro.oms.domain.returns.Return;
import com.calvitro.oms.domain.returns.ReturnOrderLine;
import com.calvitro.oms.domain.types.Quantity;
import com.calvitro.oms.ui.api.order.UIOrderDetails;
import com.calvitro.oms.ui.api.returns.ReturnDetail;
import com.calvitro.oms.ui.api.returns.ReturnDetailFacade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.bind.annotation.NotifyChange;
import org.zkoss.spring.SpringUtil;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.select.annotation.WireVariable;
import org.zkoss.zul.Messagebox;

/**
 * Bean editor controller for creating and editing returns.
 */
public class ReturnEditorController extends BeanEditorController
{

	private static final long serialVersionUID = 769882479714541796L;

	private static final Logger LOG = LoggerFactory.getLogger(ReturnEditorController.class);

	/*
	 * SOCKETS OUT
	 */

	public static final String SOCKET_OUT_ELEMENTS = "elements";

	/**
	 * The output socket and the model key below share the string "toEdit", so the stored value and
	 * the published value line up.
	 */
	public static final String SOCKET_OUT_TO_EDIT = "toEdit";
	
	public static final String MODEL_TO_EDIT = "toEdit";

	//SOCKET IN
	public static final String SOCKET_IN_RETURNABLE_QTY_CHANGE = "returnableQuantityChange";
	
	public static final String MODEL_RETURNABLE_QTY_CHANGES = "returnableQuantityChanges";
	
	/**
	 * Key in the object state's original and changed value maps under which the line list is
	 * tracked.
	 */
	public static final String KEY_RETURN_ORDER_LINES = "return.returnOrderLines";
	
	/**
	 * Rebuilt on every quantity change to hold fresh copies of the lines taken before that change
	 * is applied.
	 */
	private List<ReturnOrderLine> returnOrderLines = null;
	
	@WireVariable
	private WidgetInstanceManager widgetInstanceManager;
	
	/**
	 * @return the return detail being edited
	 */
	@Override
	public ReturnDetail getToEdit()
	{
		// Reads back whatever setToEdit last stored; this is null before any return has been
		// loaded.
		return widgetInstanceManager.getModel().getValue(MODEL_TO_EDIT, ReturnDetail.class);
	}


	public void setToEdit(final ReturnDetail toEdit)
	{
		widgetInstanceManager.getModel().setValue(MODEL_TO_EDIT, toEdit);
		// The detail is stored first and then published, so listeners reading the model see the
		// same object.
		widgetInstanceManager.sendOutput(SOCKET_OUT_TO_EDIT, toEdit);
	}

	/**
	 * Generates the current Return detail for given Order.
	 */
	@Override
	@SocketEvent(socketId = SOCKET_IN_TO_CREATE)
	public void setToCreate(final Object toCreate)
	{
		// Inputs that are not order details are ignored without feedback.
		if (toCreate instanceof UIOrderDetails)
		{
			final UIOrderDetails uiOrderDetails = (UIOrderDetails) toCreate;
			// Pending quantity edits are cleared so edits made on an earlier return do not carry
			// over.
			setReturnableQuantityChanges(new HashMap<ReturnOrderLine, String>());

			final ReturnDetail returnDetail = getReturnDetailRestClient().buildReturnDetailByOrderId(uiOrderDetails.getOrderId());
			setValue("mode", "create");
			prepareEditorContent(returnDetail);
			// The line list is read back from the model here, so the lines sent depend on what the
			// model holds after prepareEditorContent.
			initializeReturnLineList();
		}
	}

	@Override
	@SocketEvent(socketId = SOCKET_OUT_TO_EDIT)
	public void setToEdit(final Object toEdit)
	{
		String returnId = null;
		if (toEdit instanceof Return)
		{
			final Return aReturn = (Return) toEdit;
			returnId = aReturn.getReturnId();
		}
		// Anything other than a Return, or a Return without an id, leaves the editor untouched.
		if (returnId != null)
		{
			final ReturnDetail returnDetail = getReturnDetailRestClient().getReturnDetailById(returnId);
			//a return with a shipment is treated as an online return
			if (returnDetail.getReturn().getReturnShipment()!= null){
				// The flag is set before the detail is stored, so the published copy already
				// carries it.
				returnDetail.setOnlineReturn(true);
			}
			// This resets quantity edits, stores and publishes the detail, and sends its lines,
			// all before the mode and editor content are set.
			toEdit(returnDetail);
			setValue("mode", "edit");
			prepareEditorContent(returnDetail);
		}
	}

	@NotifyChange(MODEL_TO_EDIT)
	public void toEdit(final ReturnDetail returnDetail)
	{
		setReturnableQuantityChanges(new HashMap<ReturnOrderLine, String>());
		setToEdit(returnDetail);
		initializeReturnLineList();

	}

	/**
	 * Sends the order lines of the edited return to the elements socket.
	 */
	private void initializeReturnLineList()
	{
		// Drops the line snapshot left by a previous return. Otherwise the next quantity change
		// would be compared against lines of a different return.
		revertObjectStateForReturnOrderLines();

		ReturnDetail dtl = getToEdit();
		try
		{
			if (dtl == null)
			{
				// With no detail there is nothing to list, so an empty page replaces whatever
				// lines were shown.
				widgetInstanceManager.sendOutput(SOCKET_OUT_ELEMENTS, new ResultPage(1, 0, 0, ReturnDetail.class.getSimpleName(),
						Collections.emptyList()));
			}
			else
			{
				final Collection<? extends Object> items = dtl.getReturn().getReturnOrderLines();
				final ResultPage page = new ResultPage(items.size() + 1, 0, items.size(), "ReturnOrderLines",
						items);
				widgetInstanceManager.sendOutput(SOCKET_OUT_ELEMENTS, page);
			}
		}
		catch (Exception e)
		{
			// Any failure while building the page is logged and shown to the user. An empty page
			// then clears the list instead of leaving stale lines.
			LOG.error("could not get lines for the return [" + dtl + "]", e);
			Messagebox.show(widgetInstanceManager.getLabel("error.returnorderlines.message", new Object[] { e.getLocalizedMessage() }),
					widgetInstanceManager.getLabel("error.returnorderlines.title"), Messagebox.OK, Messagebox.ERROR);
			//display an empty list
			widgetInstanceManager.sendOutput(SOCKET_OUT_ELEMENTS,
					new ResultPage(1, 0, 0, "ReturnOrderLines", Collections.emptyList()));
		}
	}

	private void revertObjectStateForReturnOrderLines()
	{
		final ObjectState<Object> objectState = getObjectState();
		if (objectState != null && objectState.getOriginalValues().containsKey(KEY_RETURN_ORDER_LINES))
		{
			objectState.getOriginalValues().remove(KEY_RETURN_ORDER_LINES);
		}
	}

	/**
	 * Returns the listener handling action results.
	 */
	@Override
	protected EventListener<Event> getActionEventListener()
	{
		// Created lazily once and reused for every later action result.
		if (actionEventListener == null)
		{
			actionEventListener = new EventListener<Event>()
			{
				@Override
				public void onEvent(final Event event) throws Exception
				{
					final ActionResult<?> result = (ActionResult<?>) event.getData();
					final boolean success = showActionResult(result);
					// Only successful results trigger a refresh; failures stop after
					// showActionResult.
					if (success)
					{
						if (result instanceof CRUDOperationActionResult)
						{
							// CRUD results go to the inherited handler. Other results refresh the
							// object state and the detail, and re-send the lines, which also drops
							// the line snapshot.
							handleCRUDOperationResult((CRUDOperationActionResult<?>) result);
						}
						else
						{
							notifyObjectStateChange();
							notifyToEditChange();
							initializeReturnLineList();
						}
					}
				}
			};
		}
		return actionEventListener;
	}

	@SuppressWarnings("boxing")
	@SocketEvent(socketId = SOCKET_IN_RETURNABLE_QTY_CHANGE)
	@NotifyChange(MODEL_RETURNABLE_QTY_CHANGES)
	public void returnableQuantityChanged(final Map<ReturnOrderLine, String> returnableQuantityChanges)
	{
		if (returnableQuantityChanges == null)
		{
			// A null map is ignored, so the state and the lines stay as they were.
			return;
		}
		ReturnDetail returnDetail = getToEdit();
		ObjectState<Object> objectState = getObjectState();

		// These copies hold the quantities from before this change. They are only stored if no
		// snapshot exists yet.
		returnOrderLines = new ArrayList<ReturnOrderLine>();
		// One copy of each line is taken before any quantity is overwritten, so the copies keep the
		// values as they were before this change.
		for (ReturnOrderLine rol : returnDetail.getReturn().getReturnOrderLines())
		{
			returnOrderLines.add(buildOriginalReturnOrderLine(rol));
		}
		for (Map.Entry<ReturnOrderLine, String> entry : returnableQuantityChanges.entrySet())
		{
			for (ReturnOrderLine rol : returnDetail.getReturn().getReturnOrderLines())
			{
				// Saved lines are matched by return order line id, ignoring case. Unsaved lines,
				// whose id is null, are matched by their order line id. For example, an entry with
				// text "3" for line id "r1" sets that line's quantity to 3, and an entry with
				// invalid text sets -1.
				if (rol.getReturnOrderLineId() != null && rol.getReturnOrderLineId().equalsIgnoreCase(entry.getKey().getReturnOrderLineId()))
				{
					rol.getQuantity().setValue(getEntryValue(entry));
				}else if (rol.getReturnOrderLineId() ==null && rol.getOrderLine().getOrderLineId().equalsIgnoreCase(entry.getKey().getOrderLine().getOrderLineId()))
				{
					rol.getQuantity().setValue(getEntryValue(entry));
				}
			}
		}
		
		// Only the first snapshot since the last revert is kept, so "original" means the values
		// before the first edit, not before the latest one.
		if (!objectState.getOriginalValues().containsKey(KEY_RETURN_ORDER_LINES))
		{
			objectState.getOriginalValues().put(KEY_RETURN_ORDER_LINES, returnOrderLines);
		}
	    
		// When every quantity matches the snapshot again, the change entry is removed so the
		// editor no longer sees the lines as modified. Otherwise the live list is recorded as the
		// change.
		if (equalReturnOrderLines((List)objectState.getOriginalValues().get(KEY_RETURN_ORDER_LINES), returnDetail.getReturn().getReturnOrderLines()))
		{
			objectState.getChangesValues().remove(KEY_RETURN_ORDER_LINES);
		}
		else
		{
			objectState.getChangesValues().put(KEY_RETURN_ORDER_LINES, returnDetail.getReturn().getReturnOrderLines());
		}
		
		// The detail is re-stored and re-published so that views pick up the new quantities.
		setToEdit(returnDetail);
		notifyObjectStateChange();
	}

	/**
	 * Parses the entered quantity; returns -1 when it is not a non-negative integer.
	 */
	private int getEntryValue(Map.Entry<ReturnOrderLine, String> entry)
	{
		int result;
		// Only plain digits pass, so "007" gives 7, while "-2", "1.5", " 4" or blank text give -1.
		if (!StringUtils.isBlank(entry.getValue()) && entry.getValue().matches("\\d+")) //$NON-NLS-1$
		{
			result = Integer.valueOf(entry.getValue());
		}
		else
		{
			result = -1;
		}
		return result;
	}

	/**
	 * Copies the given return order line, including a copy of its quantity.
	 */
	private ReturnOrderLine buildOriginalReturnOrderLine(ReturnOrderLine returnOrderLine)
	{
		ReturnOrderLine rol = new ReturnOrderLine();
		rol.setReturnOrderLineId(returnOrderLine.getReturnOrderLineId());
		rol.setOrderLine(returnOrderLine.getOrderLine());
		rol.setReturnOrderLineStatus(returnOrderLine.getReturnOrderLineStatus());
		// A new Quantity is built so later setValue calls on the live line leave this copy
		// unchanged. The order line and properties are passed through as they are.
		rol.setQuantity(new Quantity(returnOrderLine.getQuantity().getUnitCode(),returnOrderLine.getQuantity().getValue()));
		rol.setProperties(returnOrderLine.getProperties());
		return rol;
	}
	
	/**
	 * Compares the quantities of the changed lines with the original ones by SKU.
	 */
	private boolean equalReturnOrderLines(List<ReturnOrderLine> originals, List<ReturnOrderLine> changes)
	{
		// True when every changed line's quantity equals the snapshot quantity for the same SKU.
		// An empty list of changed lines gives true.
		boolean result = Boolean.TRUE;
		for (ReturnOrderLine rolChanges : changes)
		{
			if (getOriginalQuantity(originals,rolChanges.getOrderLine().getSkuId()) != rolChanges.getQuantity().getValue()){
				result = Boolean.FALSE;
				break;
			}
		}
		return result;
	}
	
	private int getOriginalQuantity(List<ReturnOrderLine> returnOrderLines, String skuId)
	{
		// A SKU with no snapshot line yields 0. When several snapshot lines share a SKU, the last
		// one wins: quantities 2 then 5 give 5.
		int originalQuantity = 0;
		for (ReturnOrderLine rolOriginal : returnOrderLines)
		{
		  if (rolOriginal.getOrderLine().getSkuId().equalsIgnoreCase(skuId))
		  {
			  originalQuantity = rolOriginal.getQuantity().getValue();
		  }
		}
		return originalQuantity;
	}

	public void setReturnableQuantityChanges(final Map<ReturnOrderLine, String> changes)
	{
		// setToCreate and toEdit pass an empty map here to clear pending edits.
		widgetInstanceManager.getModel().setValue(MODEL_RETURNABLE_QTY_CHANGES, changes);
	}

	/**
	 * Returns the order rest client.
	 */
	protected OrderFacade getOrderFacade()
	{
		// Looked up by bean name from Spring on every call rather than cached.
		return (OrderFacade) SpringUtil.getBean("omsOrderRestClient");
	}

	protected ReturnDetailFacade getReturnDetailRestClient()
	{
		// Like the order client, fetched from Spring each time it is needed.
		return (ReturnDetailFacade) SpringUtil.getBean("omsReturnDetailRestClient");
	}
}
