/*
 * Controls a shipment editor widget that receives a shipment detail on an input socket, keeps
 * pending edits in the widget model and saves them through the shipment service. Pending state
 * lives under model keys rather than in fields. It holds the shipment's object state from a
 * sub-editor, a map of order line quantities to their new stock locations, and a map of quantity
 * edits. Each input event updates that state and republishes it on the state output sockets, and
 * the bound flags such as savePossible are recomputed from it. Saving first writes changed
 * shipment attributes, then reallocates moved lines. The result goes out on the updated socket
 * only if something was saved and the reallocation, when attempted, succeeded.
 */
package com.calvitro.oms.widgets.shipmenteditor;

import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CRUDOperationActionResult;
import com.calvitro.cockpitng.annotations.SocketEvent;
import com.calvitro.cockpitng.core.config.CockpitConfigurationException;
import com.calvitro.cockpitng.core.config.impl.DefaultConfigContext;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.widgets.common.beaneditor.ObjectState;
import com.calvitro.cockpitng.widgets.common.searchwidget.ResultPage;
import com.calvitro.oms.domain.ats.AtsLocalQuantities;
import com.calvitro.oms.domain.exception.HybrisSystemException;
import com.calvitro.oms.domain.inventory.Location;
import com.calvitro.oms.domain.order.Order;
import com.calvitro.oms.domain.shipping.Shipment;
import com.calvitro.oms.domain.shipping.ShipmentDetails;
import com.calvitro.oms.shipment.ShipmentService;
import com.calvitro.oms.ui.api.shipment.OrderShipmentDetail;
import com.calvitro.oms.ui.api.shipment.ShipmentDetail;
import com.calvitro.oms.util.ExceptionLocalizationUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.NotifyChange;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.select.annotation.WireVariable;
import org.zkoss.zul.Messagebox;

/**
 * Controller for the ShipmentEditor
 */
public class ShipmentEditor
{
	/**
	 * Names of bound view properties; the NotifyChange lists use them so the view re-reads
	 * isChangesPresent, isValidationIssues and isSavePossible after each event.
	 */
	public static final String CHANGES_PRESENT = "changesPresent";
	public static final String VALIDATION_ISSUES = "validationIssues";
	public static final String SAVE_POSSIBLE = "savePossible";

	/**
	 * Bound properties whose getters read the shipment-editor configuration on each call.
	 */
	public static final String SAVE_VISIBLE = "saveVisible";
	public static final String REVERT_VISIBLE = "revertVisible";

	/*
	 * Socket-input ide's
	 */
	public static final String SOCKET_IN_TO_EDIT = "toEdit";
	/**
	 * Input sockets for state published by child editors: the shipment object state, location
	 * choices per line, and quantity edits per line.
	 */
	public static final String SOCKET_IN_SHIPMENT_CHANGE = "shipmentChange";
	public static final String SOCKET_IN_LOCATION_CHANGE = "locationChange";
	public static final String SOCKET_IN_OLQQUANTITY_CHANGE = "olqQuantityChange";



	/*
	 * Socket-output ide's
	 */
	public static final String SOCKET_OUT_CLEAR_CHANGES = "clearChanges";
	/**
	 * Output socket ids: the show and hide pairs toggle sub-panels, the state sockets republish
	 * pending changes, and updated, created and deleted report results.
	 */
	public static final String SOCKET_OUT_ELEMENTS = "elements";
	public static final String SOCKET_OUT_TO_EDIT = "toEdit";
	public static final String SOCKET_OUT_SHOW_SHIPMENT_DETAILS = "showShipmentDetails";
	public static final String SOCKET_OUT_HIDE_SHIPMENT_DETAILS = "hideShipmentDetails";
	public static final String SOCKET_OUT_SHOW_ORDER_DETAILS = "showOrderDetails";
	public static final String SOCKET_OUT_HIDE_ORDER_DETAILS = "hideOrderDetails";
	public static final String SOCKET_OUT_LOCATION_CHANGES = "locationState";
	public static final String SOCKET_OUT_SHIPMENT_CHANGES = "shipmentState";
	public static final String SOCKET_OUT_REVERT_CHANGES = "revertChanges";
	public static final String SOCKET_OUT_UPDATED = "updated";
	public static final String SOCKET_OUT_CREATED = "created";
	public static final String SOCKET_OUT_DELETED = "deleted";



	/*
	 * Model ide's
	 */
	public static final String MODEL_TO_EDIT = "toEdit";
	/**
	 * Keys under which pending edits are kept in the widget model, so they persist between events
	 * without fields on the controller.
	 */
	public static final String MODEL_LOCATION_CHANGES = "locationChanges";
	/**
	 * modelName: to store the quantity changes of olq in the shipment lines list
	 */
	public static final String MODEL_OLQQUANTITIES_CHANGES = "olqQuantitiesChanges";
	public static final String MODEL_SHIPMENT_STATE = "shipmentState";


	/**
	 * Used to update shipment attributes, reallocate lines, load lines and look up locations.
	 */
	@WireVariable
	private ShipmentService shipmentService;

	/**
	 * Holds the model used for all editor state and sends every output; most methods assume it is
	 * wired and has a model.
	 */
	@WireVariable
	private WidgetInstanceManager widgetInstanceManager;

	public static final String ORDER_ID_LABEL = "order.id";

	public static final String REALLOCATION_MESSAGE_FAILURE = "reallocation.message.failure";

	public static final String REALLOCATION_MESSAGE_SUCCESS = "reallocation.message.success";

	public static final String TITLE = "title";

	public static final String SHIPMENT_EDIT_SUCCESS = "shipmentedit.message.success";

	public static final String ACTION_SUCCESS_ICON = "z-msgbox z-msgbox-success";

	private static final Logger LOG = LoggerFactory.getLogger(ShipmentEditor.class);

	/**
	 * Caption shown in the view, rebuilt in toEdit from the order id label plus the order id.
	 */
	private String title = "none";

	/**
	 * Turns system exceptions from reallocation into user messages.
	 */
	@WireVariable(value = "defaultExceptionLocalizationUtil")
	private ExceptionLocalizationUtil defaultExceptionLocalizationUtil;


	public ShipmentService getShipmentService()
	{
		return shipmentService;
	}

	/**
	 * Returns the model's live location-change map, creating and storing an empty HashMap on first
	 * use, so callers that put or clear entries change the model directly. Without a manager or
	 * model it returns an unmodifiable empty map.
	 */
	public Map<OrderShipmentDetail, AtsLocalQuantities> getLocationChanges()
	{
		if (widgetInstanceManager == null || widgetInstanceManager.getModel() == null)
		{
			return Collections.emptyMap();
		}

		if (widgetInstanceManager.getModel().getValue(MODEL_LOCATION_CHANGES, Map.class) == null)
		{
			widgetInstanceManager.getModel().setValue(MODEL_LOCATION_CHANGES, new HashMap<OrderShipmentDetail, AtsLocalQuantities>());
		}
		return widgetInstanceManager.getModel().getValue(MODEL_LOCATION_CHANGES, Map.class);
	}
	
	/**
	 * Replaces the map wholesale; toEdit uses it to start each edit with an empty map.
	 */
	public void setLocationChanges(Map<OrderShipmentDetail, AtsLocalQuantities> changes){
		widgetInstanceManager.getModel().setValue(MODEL_LOCATION_CHANGES, changes);	
	}

	/**
	 * Same lazy creation as getLocationChanges, for per-line quantity edits.
	 */
	public Map<OrderShipmentDetail, Integer> getOlqQuantitiesChanges()
	{
		if (widgetInstanceManager == null || widgetInstanceManager.getModel() == null)
		{
			return Collections.emptyMap();
		}

		if (widgetInstanceManager.getModel().getValue(MODEL_OLQQUANTITIES_CHANGES, Map.class) == null)
		{
			widgetInstanceManager.getModel().setValue(MODEL_OLQQUANTITIES_CHANGES, new HashMap<OrderShipmentDetail, Integer>());
		}
		return widgetInstanceManager.getModel().getValue(MODEL_OLQQUANTITIES_CHANGES, Map.class);
	}
	
	
	public void setOlqQuantitiesChanges(Map<OrderShipmentDetail, Integer> changes){
		widgetInstanceManager.getModel().setValue(MODEL_OLQQUANTITIES_CHANGES, changes);
	}
	
	public String getTitle()
	{
		return title;
	}

	/**
	 * @return {@link ShipmentDetail} to be edited
	 */


	public ShipmentDetail getToEdit()
	{
		return widgetInstanceManager.getModel().getValue(MODEL_TO_EDIT, ShipmentDetail.class);
	}

	/**
	 * Stores the item and echoes it on the toEdit output so child widgets follow the current item.
	 */
	public void setToEdit(final ShipmentDetail toEdit)
	{
		widgetInstanceManager.getModel().setValue(MODEL_TO_EDIT, toEdit);
		widgetInstanceManager.sendOutput(SOCKET_OUT_TO_EDIT, toEdit);
	}

	/**
	 * Save needs at least one change and no validation issue; for example, a moved line together
	 * with an issue in the shipment state gives false.
	 */
	public boolean isSavePossible()
	{
		return isChangesPresent() && !isValidationIssues();
	}

	public boolean isValidationIssues()
	{
		return getShipmentState() != null //
				&& !getShipmentState().getValidationIssues().isEmpty();
	}

	/**
	 * Only location changes and the shipment object state count here; entries in the
	 * quantity-change map do not make changes present.
	 */
	public boolean isChangesPresent()
	{
		if (getLocationChanges() != null && !getLocationChanges().isEmpty())
		{
			return true;
		}
		if (getShipmentState() != null && getShipmentState().isChanged())
		{
			return true;
		}
		return false;
	}

	/**
	 * Stores the location changes of the order line quantities, dropping those that point back to the current location.
	 * 
	 * @param newLocation
	 */
	@SocketEvent(socketId = SOCKET_IN_LOCATION_CHANGE)
	@NotifyChange(value =
	{ MODEL_LOCATION_CHANGES, CHANGES_PRESENT, VALIDATION_ISSUES, SAVE_POSSIBLE })
	public void locationChange(Map<OrderShipmentDetail, AtsLocalQuantities> newLocation)
	{
		if (newLocation == null)
		{
			return;
		}

		Map<OrderShipmentDetail, AtsLocalQuantities> changes = getLocationChanges();
		for (Map.Entry<OrderShipmentDetail, AtsLocalQuantities> entry : newLocation.entrySet())
		{
			// A line whose new location equals its current one is dropped from the changes.
			// Choosing location B and then the original A again leaves no pending change for that
			// line; a later entry for the same line overwrites an earlier one.
			if (entry.getKey().getOrderLineQuantity().getLocation().equals(entry.getValue().getLocationId()))
			{
				changes.remove(entry.getKey());
			}
			else
			{
				changes.put(entry.getKey(), entry.getValue());
			}
		}
		// Republishes the updated map so listeners see the filtered state.
		sendStateToOutput();
	}

	/**
	 * listen the event: when there are any quantities modifications from shipment line list.
	 * 
	 * @param olqQuantityChanges
	 */
	@SocketEvent(socketId = SOCKET_IN_OLQQUANTITY_CHANGE)
	@NotifyChange(value =
	{ MODEL_OLQQUANTITIES_CHANGES })
	public void olqQuantityChange(Map<OrderShipmentDetail, Integer> olqQuantityChanges)
	{
		if (olqQuantityChanges == null)
		{
			return;
		}

		// Merges into the model's map; keys already present take the newer quantity.
		Map<OrderShipmentDetail, Integer> changes = getOlqQuantitiesChanges();
		for (Map.Entry<OrderShipmentDetail, Integer> entry : olqQuantityChanges.entrySet())
		{
			changes.put(entry.getKey(), entry.getValue());
		}

		//add the changes map into {@link ShipmentDetailWithQuantity} object in order to send it together with the orderShipmentDetail
		ShipmentDetailWithQuantity currentShipmentDetail = (ShipmentDetailWithQuantity) getToEdit();
		currentShipmentDetail.setOlqQuantitiesMap(getOlqQuantitiesChanges());
		setOlqQuantitiesChanges(changes);
		setToEdit(currentShipmentDetail);
	}

	@Command
	@NotifyChange(value =
	{ MODEL_LOCATION_CHANGES, CHANGES_PRESENT, VALIDATION_ISSUES, SAVE_POSSIBLE })
	public void revertShipment()
	{
		// The revert socket is signalled only when the shipment state has edits. Location changes
		// are handled here by clearing the model map and reloading the lines from the service, so
		// the list shows the stored locations again.
		if (getShipmentState() != null && getShipmentState().isChanged())
		{
			widgetInstanceManager.sendOutput(SOCKET_OUT_REVERT_CHANGES, null);
		}
		if (getLocationChanges() != null && !getLocationChanges().isEmpty())
		{
			getLocationChanges().clear();
			initializeShipmentLineList();
		}
		sendStateToOutput();
	}

	/**
	 * Saves the changed shipment details and reallocates the order line quantities with changed locations. An update
	 * is sent out only if saving succeeded.
	 */
	@Command
	@NotifyChange(value =
	{ MODEL_LOCATION_CHANGES, CHANGES_PRESENT, VALIDATION_ISSUES, SAVE_POSSIBLE })
	public void saveShipment()
	{
		// Example: if the attribute save succeeds and reallocation fails, saved ends false and no
		// updated event fires, even though the attributes were written. If the attributes are
		// unchanged and reallocation succeeds, the reallocation's item is sent, which can be null
		// when no shipment remains at the original location.
		boolean saved = false;
		ShipmentDetail resultItem = getToEdit();
		if (getShipmentState() != null && getShipmentState().isChanged())
		{
			SaveResult result = saveShipmentDetails();
			if (result.isSuccess())
			{
				saved = true;
				resultItem = result.getResultItem();
			}
		}

		// any changed olqs present?
		final Map<OrderShipmentDetail, AtsLocalQuantities> changes = getLocationChanges();
		// Read after the attribute save, whose sendStateToOutput does not clear this map.
		if (!changes.isEmpty())
		{
			SaveResult result = reallocateOLQ();
			if (result.isSuccess())
			{
				saved = true;
				resultItem = result.getResultItem();
			}
			else
			{
				//overwrite potential success so that no update is sent
				saved = false;
			}
		}

		//notify
		if (saved)
		{
			widgetInstanceManager.sendOutput(SOCKET_OUT_UPDATED, resultItem);
		}
	}

	/**
	 * Copies the edited values from the sub-editor's shipment object into a ShipmentDetails
	 * request and updates the stored shipment by id. Any exception from the service propagates
	 * uncaught to saveShipment, so the clear-changes output and success message follow only a
	 * completed update. The result always carries success with the current item.
	 */
	protected SaveResult saveShipmentDetails()
	{
		// apply changes
		ShipmentDetails shipmentDetails = new ShipmentDetails();
		Shipment shipment = getShipmentState().getObject();
		shipmentDetails.setHeightUnitCode(shipment.getHeight().getUnitCode());
		shipmentDetails.setHeightValue(shipment.getHeight().getValue());
		shipmentDetails.setInsuranceValueAmountValue(shipment.getInsuranceValueAmount().getValue());
		shipmentDetails.setLengthValue(shipment.getLength().getValue());
		shipmentDetails.setShippingMethod(shipment.getShippingMethod());
		shipmentDetails.setWeightUnitCode(shipment.getGrossWeight().getUnitCode());
		shipmentDetails.setWeightValue(shipment.getGrossWeight().getValue());
		shipmentDetails.setWidthValue(shipment.getWidth().getValue());

		// update Shipment details
		shipmentService.updateShipmentDetails(getToEdit().getShipment().getShipmentId(), shipmentDetails);

		// clear changes
		widgetInstanceManager.sendOutput(SOCKET_OUT_CLEAR_CHANGES, null);
		sendStateToOutput();
		show(widgetInstanceManager.getLabel(SHIPMENT_EDIT_SUCCESS), "SUCCESS", Messagebox.OK, ACTION_SUCCESS_ICON);
		return new SaveResult(true, getToEdit());
	}

	/**
	 * Converts pending location changes to olqId-to-locationId pairs for the service. The service
	 * returns a list of shipments, and the one still at the edited shipment's location becomes the
	 * result item.
	 */
	protected SaveResult reallocateOLQ()
	{
		// any changed olqs present?
		final Map<OrderShipmentDetail, AtsLocalQuantities> changes = getLocationChanges();

		//create a map with the form ( olqId => locationId ) and call reallocateOlq
		Map<String, String> olqLocations = new HashMap<String, String>();
		for (Map.Entry<OrderShipmentDetail, AtsLocalQuantities> entry : changes.entrySet())
		{
			// Two lines sharing an olqId would collapse to one entry, the later one winning.
			olqLocations.put(entry.getKey().getOrderLineQuantity().getOlqId(), entry.getValue().getLocationId());
		}

		List<Shipment> shipments = null;
		try
		{
			// reallocate olqs
			shipments = shipmentService.reallocateOlq(getToEdit().getShipment(), olqLocations);

			// clear changes, as they are done even if what follows fails
			changes.clear();
			sendStateToOutput();

			// notify
			show(widgetInstanceManager.getLabel(REALLOCATION_MESSAGE_SUCCESS), "SUCCESS", Messagebox.OK, ACTION_SUCCESS_ICON);

			// find the shipment in the initial location
			final String locationId = getToEdit().getShipment().getLocation();
			// Matched by location id; if no shipment remains at the original location, the result
			// is a success with no item.
			final Shipment initialShipment = findShipmentInInitialLocation(shipments, locationId);

			// notify
			if (initialShipment != null)
			{	
				Order order = getToEdit().getOrder();
				// Rebuilds a plain ShipmentDetail with the original order and location; it is not
				// the quantity wrapper.
				Location location = shipmentService.getLocationByLocationId(locationId);				
				ShipmentDetail shipmentDetail = new ShipmentDetail();				 
				shipmentDetail.setOrder(order);
				shipmentDetail.setShipment(initialShipment);
				shipmentDetail.setLocation(location);
				return new SaveResult(true, shipmentDetail);
			}
			else
			{
				return new SaveResult(true, null);
			}
		}
		catch (HybrisSystemException hybrisException)
		{
			show(defaultExceptionLocalizationUtil.getLocalizedMessage(hybrisException), "Failure", Messagebox.OK,
					"z-messagebox-icon z-messagebox-error");
			// A system exception also drops all pending location changes and reloads the lines.
			// Any other exception from the reallocation itself keeps them so the save can be retried.
			revertShipment();
			return new SaveResult(false, null);
		}
		catch (Exception e)
		{
			// Any other failure keeps the pending changes, logs the error and shows the generic
			// failure label.
			LOG.error("could not reallocate the lines of the shipment [" + getToEdit() + "]", e);
			show(widgetInstanceManager.getLabel(REALLOCATION_MESSAGE_FAILURE));
			return new SaveResult(false, null);
		}
	}

	/**
	 * 
	 * @param state
	 */
	@SocketEvent(socketId = SOCKET_IN_SHIPMENT_CHANGE)
	@NotifyChange(value =
	{ CHANGES_PRESENT, VALIDATION_ISSUES, SAVE_POSSIBLE })
	public void shipmentChanges(final ObjectState<Shipment> state)
	{
		// Stores the sub-editor's object state; isChangesPresent and isValidationIssues read it
		// from the model.
		setShipmentState(state);
		sendStateToOutput();
	}

	/**
	 * 
	 * @param shipmentDetail
	 */
	@SocketEvent(socketId = SOCKET_IN_TO_EDIT)
	@NotifyChange(value =
	{ TITLE, MODEL_TO_EDIT, MODEL_LOCATION_CHANGES, CHANGES_PRESENT, VALIDATION_ISSUES, SAVE_POSSIBLE, SAVE_VISIBLE,
			REVERT_VISIBLE })
	public void toEdit(final ShipmentDetail shipmentDetail)
	{
		// Visibility is set from configuration before the item changes, and both change maps are
		// replaced with fresh ones so no edits carry over to the new item.
		final com.calvitro.oms.config.shipmenteditor.jaxb.ShipmentEditor configuration = loadConfiguration();
		setSubComponentsVisibility(configuration);
		setLocationChanges(new HashMap<OrderShipmentDetail, AtsLocalQuantities>());
		setOlqQuantitiesChanges(new HashMap<OrderShipmentDetail, Integer>());
		
	
		
		// For a non-null detail the toEdit output fires twice: first with the incoming detail,
		// then with the wrapper that shares the model's quantity map.
		setToEdit(shipmentDetail);

		// The title is the order id label followed by the order id; for example, label L and order
		// id 42 give "L 42". With no item it is only the label.
		title = widgetInstanceManager.getLabel(ORDER_ID_LABEL);
		if (shipmentDetail != null)
		{
			ShipmentDetailWithQuantity shipmentDetailWithQuantity =  new ShipmentDetailWithQuantity();
			shipmentDetailWithQuantity.setLocation(shipmentDetail.getLocation());
			shipmentDetailWithQuantity.setOrder(shipmentDetail.getOrder());
			shipmentDetailWithQuantity.setShipment(shipmentDetail.getShipment());
			shipmentDetailWithQuantity.setOlqQuantitiesMap(getOlqQuantitiesChanges());
			setToEdit(shipmentDetailWithQuantity);
			title += " " + shipmentDetail.getShipment().getOrderId();
		}
		else
		{
			setToEdit(null);
		}
		// Lines are loaded after the item is set, since initializeShipmentLineList reads the item
		// from the model.
		initializeShipmentLineList();
		sendStateToOutput();
	}

	private void setSubComponentsVisibility(final com.calvitro.oms.config.shipmenteditor.jaxb.ShipmentEditor config)
	{
		// Without configuration the shipment details panel is shown and the order details panel is
		// hidden.
		if (config == null)
		{
			showShipmentDetails(true);
			showOrderDetails(false);
		}
		else
		{
			showShipmentDetails(config.isShowShipmentDetails());
			showOrderDetails(config.isShowOrderDetails());
		}
	}

	private void showShipmentDetails(final boolean show)
	{
		widgetInstanceManager.sendOutput(show ? SOCKET_OUT_SHOW_SHIPMENT_DETAILS : ShipmentEditor.SOCKET_OUT_HIDE_SHIPMENT_DETAILS,
				null);
	}

	private void showOrderDetails(final boolean show)
	{
		widgetInstanceManager.sendOutput(show ? SOCKET_OUT_SHOW_ORDER_DETAILS : ShipmentEditor.SOCKET_OUT_HIDE_ORDER_DETAILS,
				null);
	}

	/**
	 * Publishes the lines of the current item as a result page. With no item, or if loading fails,
	 * an empty page is sent so the list does not keep lines of a previous item, and a failure is
	 * shown with the exception's message.
	 */
	private void initializeShipmentLineList()
	{
		final ShipmentDetail toEdit = getToEdit();
		try
		{
			if (toEdit == null)
			{
				widgetInstanceManager.sendOutput(SOCKET_OUT_ELEMENTS,
						new ResultPage(1, 0, 0, "OrderShipmentDetail", Collections.emptyList()));
			}
			else
			{
				final Collection<?> items = shipmentService.getLines(toEdit);
				final ResultPage page = new ResultPage(items.size() + 1, 0, items.size(),
						"OrderShipmentDetail", items);
				widgetInstanceManager.sendOutput(SOCKET_OUT_ELEMENTS, page);
			}
		}
		catch (Exception e)
		{
			LOG.error("could not get lines for the shipment [" + toEdit + "]", e);
			Messagebox.show(
					widgetInstanceManager.getLabel("error.orderlines.message", new Object[]
					{ e.getLocalizedMessage() }), widgetInstanceManager.getLabel("error.orderlines.title"), Messagebox.OK,
					"z-messagebox-icon z-messagebox-error");
			widgetInstanceManager.sendOutput(SOCKET_OUT_ELEMENTS,
					new ResultPage(1, 0, 0, "OrderShipmentDetail", Collections.emptyList()));
		}
	}

	/**
	 * Returns the first shipment whose location equals the given id, or null; the location must be
	 * non-null and the list must not be null.
	 */
	protected Shipment findShipmentInInitialLocation(List<Shipment> shipments, String location)
	{
		//find the shipment in the initial location by comparing the locationIds
		Shipment neededShipment = null;
		for (Shipment shipment : shipments)
		{
			if (location.equals(shipment.getLocation()))
			{
				neededShipment = shipment;
				break;
			}
		}
		return neededShipment;
	}

	protected void show(final String message)
	{
		Messagebox.show(message);
	}

	protected void show(final String message, final String title, final int buttons, final String icon)
	{
		Messagebox.show(message, title, buttons, icon);
	}

	private ObjectState<Shipment> getShipmentState()
	{
		return (ObjectState<Shipment>) widgetInstanceManager.getModel().getValue(MODEL_SHIPMENT_STATE, ObjectState.class);
	}

	private void setShipmentState(ObjectState<Shipment> state)
	{
		widgetInstanceManager.getModel().setValue(MODEL_SHIPMENT_STATE, state);
	}

	/**
	 * Reloads configuration on every call; returns true when none is available.
	 */
	public boolean isRevertVisible()
	{
		final com.calvitro.oms.config.shipmenteditor.jaxb.ShipmentEditor configuration = loadConfiguration();
		if (configuration != null)
		{
			return configuration.isShowCancel();
		}
		return true;
	}

	public boolean isSaveVisible()
	{
		final com.calvitro.oms.config.shipmenteditor.jaxb.ShipmentEditor configuration = loadConfiguration();
		if (configuration != null)
		{
			return configuration.isShowSave();
		}
		return true;
	}

	/**
	 * Configuration errors are logged and yield null, which callers treat as defaults.
	 */
	protected com.calvitro.oms.config.shipmenteditor.jaxb.ShipmentEditor loadConfiguration()
	{
		try
		{
			return widgetInstanceManager.loadConfiguration(
					widgetInstanceManager.buildConfigurationContext(new DefaultConfigContext("shipment-editor"),
							com.calvitro.oms.config.shipmenteditor.jaxb.ShipmentEditor.class),
					com.calvitro.oms.config.shipmenteditor.jaxb.ShipmentEditor.class);
		}
		catch (CockpitConfigurationException e)
		{
			LOG.error("Could not load config", e);
			return null;
		}
	}

	/**
	 * Publishes both the location-change map and the shipment state. The order of the two outputs
	 * depends on whether the shipment state has changes: location changes go first when it does.
	 */
	private void sendStateToOutput()
	{
		final boolean changed = getShipmentState() != null && getShipmentState().isChanged();
		if (changed)
		{
			widgetInstanceManager.sendOutput(SOCKET_OUT_LOCATION_CHANGES, getLocationChanges());
			widgetInstanceManager.sendOutput(SOCKET_OUT_SHIPMENT_CHANGES, getShipmentState());
		}
		else
		{
			widgetInstanceManager.sendOutput(SOCKET_OUT_SHIPMENT_CHANGES, getShipmentState());
			widgetInstanceManager.sendOutput(SOCKET_OUT_LOCATION_CHANGES, getLocationChanges());
		}
	}

	/**
	 * Handles action results from the view: shows a message and, for a successful CRUD result,
	 * reloads or clears the editor.
	 */
	@Command
	public void handleActionPerformed(final @BindingParam("message") Event event)
	{
		final ActionResult<?> result = (ActionResult<?>) event.getData();
		boolean success = showActionResult(result);
		if (success && result instanceof CRUDOperationActionResult)
		{
			handleCRUDOperationResult((CRUDOperationActionResult<?>) result);
		}
	}

	private boolean showActionResult(final ActionResult<?> result)
	{
		boolean success = true;
		// A box appears when there is a message or the code is error. For example, code error
		// without a message shows the generic error body and returns false; code success with an
		// empty message shows nothing and returns true; any other code with a message shows an
		// info box.
		if (!StringUtils.isEmpty(result.getResultMessage()) || "error".equals(result.getResultCode()))
		{
			final String icon;
			final String title;
			final String message;
			if ("error".equals(result.getResultCode()))
			{
				success = false;
				icon = "z-messagebox-icon z-messagebox-error";
				title = widgetInstanceManager.getLabel("message.title.error");
				if (StringUtils.isEmpty(result.getResultMessage()))
				{
					message = widgetInstanceManager.getLabel("message.body.error");
				}
				else
				{
					message = result.getResultMessage();
				}
			}
			else if ("success".equals(result.getResultCode()))
			{
				icon = ACTION_SUCCESS_ICON;
				title = widgetInstanceManager.getLabel("message.title.success");
				message = result.getResultMessage();
			}
			else
			{
				icon = "z-messagebox-icon z-messagebox-information";
				title = widgetInstanceManager.getLabel("message.title.info");
				message = result.getResultMessage();
			}
			Messagebox.show(message, title, Messagebox.OK, icon);
		}
		return success;
	}

	private void handleCRUDOperationResult(final CRUDOperationActionResult<?> result)
	{
		CRUDOperationActionResult.Operation operation = result.getOperation();
		// A missing operation counts as an update.
		if (operation == null)
		{
			operation = CRUDOperationActionResult.Operation.UPDATED;
		}
		switch (operation)
		{
			case UPDATED:
				// Reloads the editor with the returned detail when the data is one, else with the
				// current item; either way both change maps are reset.
				toEdit(result.getData() instanceof ShipmentDetail ? (ShipmentDetail) result.getData() : getToEdit());
				widgetInstanceManager.sendOutput(SOCKET_OUT_UPDATED, result.getData() == null ? getToEdit() : result.getData());
				break;
			case CREATED:
				if (result.getData() instanceof ShipmentDetail)
				{
					toEdit((ShipmentDetail) result.getData());
				}
				else
				{
					clearChanges();
				}
				widgetInstanceManager.sendOutput(SOCKET_OUT_CREATED, result.getData());
				break;
			case DELETED:
				// toEdit(null) clears the item first, so with no result data the deleted output
				// carries null.
				toEdit(null);
				widgetInstanceManager.sendOutput(SOCKET_OUT_DELETED, result.getData() == null ? getToEdit() : result.getData());
				break;
			//otherwise do nothing
		}
	}

	/**
	 * Drops location changes and clears the object state's edits in place, then republishes;
	 * quantity changes are left as they are.
	 */
	private void clearChanges()
	{
		final Map<OrderShipmentDetail, AtsLocalQuantities> locationChanges = getLocationChanges();
		if (locationChanges != null)
		{
			locationChanges.clear();
		}
		final ObjectState<Shipment> shipmentState = getShipmentState();
		if (shipmentState != null)
		{
			shipmentState.clearChanges();
		}
		sendStateToOutput();
	}

	/**
	 * Outcome of one save step: whether it succeeded, and the item to send on the updated output,
	 * which may be null.
	 */
	protected static class SaveResult
	{
		private boolean success;
		private ShipmentDetail resultItem;

		public SaveResult(boolean success, ShipmentDetail resultItem)
		{
			this.success = success;
			this.resultItem = resultItem;
		}

		public boolean isSuccess()
		{
			return success;
		}

		public void setSuccess(boolean success)
		{
			this.success = success;
		}

		public ShipmentDetail getResultItem()
		{
			return resultItem;
		}

		public void setResultItem(ShipmentDetail resultItem)
		{
			this.resultItem = resultItem;
		}
	}
}
