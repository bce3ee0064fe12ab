/*
 * Turns the selected order into a result page of shipment rows for the widget's output socket.
 * elementInput fetches the order's shipment details through the wired facade and hands them to
 * buildOlqGroup. buildOlqGroup sorts the wrapped order line quantities into per-shipment lists or
 * an unassigned list, resolving store names through the inventory client. elementInput then wraps
 * each group as a UIObject with its lines and label, appends any unassigned group last, and sends
 * one ResultPage.
 */
package com.calvitro.oms.adapters.ordertoresultpageshipment;

import com.calvitro.cockpitng.annotations.SocketEvent;
import com.calvitro.cockpitng.uiadapter.impl.UIObject;
import com.calvitro.cockpitng.util.DefaultWidgetController;
import com.calvitro.cockpitng.widgets.common.searchwidget.ResultPage;
import com.calvitro.oms.domain.exception.HybrisSystemException;
import com.calvitro.oms.domain.order.OrderLineQuantity;
import com.calvitro.oms.domain.order.OrderLineQuantityStatus;
import com.calvitro.oms.domain.shipping.Shipment;
import com.calvitro.oms.rest.client.inventory.InventoryRestClient;
import com.calvitro.oms.ui.api.order.UIOrderDetails;
import com.calvitro.oms.ui.api.shipment.OrderShipmentDetail;
import com.calvitro.oms.ui.api.shipment.UiShipmentFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.zkoss.spring.SpringUtil;
import org.zkoss.zk.ui.select.annotation.WireVariable;

public class OrderToResultPageShipmentController extends DefaultWidgetController {

    protected static final String KEY_SHIPMENT_UNASSIGNED_LABEL = "shipment.unassigned.label";
    protected static final String KEY_SHIPMENT_LABEL = "shipment.label";

    /**
     * OLQS and CUSTOM_SHIPMENT_ID are the keys under which each shipment row carries its wrapped
     * lines and its display label.
     */
    protected static final String OLQS = "olqs";
    protected static final String CUSTOM_SHIPMENT_ID = "customShipmentId";

    protected static final String SOCKET_IN_ELEMENT = "element";
    protected static final String SOCKET_OUT_RESULT = "result";

    private static final long serialVersionUID = 3884802313561987897L;

    /**
     * Injected by ZK by bean name; transient so it is not serialized with the controller.
     */
    @WireVariable("omsUiShipmentRestClient")
    private transient UiShipmentFacade uiShipmentRestClient;

    @SocketEvent(socketId = SOCKET_IN_ELEMENT)
    public void elementInput(final UIOrderDetails order) {
        // A null order clears the result with the empty page instead of querying.
        if (order == null) {
            sendOutput(SOCKET_OUT_RESULT, ResultPage.EMPTY);
        } else {
            final List<OrderShipmentDetail> olqListForOrder = uiShipmentRestClient.findOrderShipmentDetailsByOrderId(order.getOrderId(), true);

            final List<UIObject<OrderLineQuantity>> unassigned = new ArrayList<>();
            // LinkedHashMap keeps shipments in the order their first line appears in the fetched
            // list, and groups lines by Shipment map-key equality.
            final Map<Shipment, List<UIObject<OrderLineQuantity>>> groupedOlqs = new LinkedHashMap<>();

            buildOlqGroup(olqListForOrder, groupedOlqs, unassigned);

            final List<UIObject<Shipment>> result = new ArrayList<>();
            for (final Map.Entry<Shipment, List<UIObject<OrderLineQuantity>>> entry : groupedOlqs.entrySet()) {
                final UIObject<Shipment> uiObject = new UIObject<>(entry.getKey());
                uiObject.put(OLQS, entry.getValue());
                uiObject.put(CUSTOM_SHIPMENT_ID, getLabel(KEY_SHIPMENT_LABEL, new Object[] { entry.getKey().getShipmentId() }));
                result.add(uiObject);
            }

            // Lines without a shipment become one extra row, always placed after the real
            // shipments, built on a shipment whose orderId is "unassigned".
            if (!unassigned.isEmpty()) {
                final Shipment shipment = Shipment.builder().setOrderId("unassigned").build();
                final UIObject<Shipment> uiObject = new UIObject<>(shipment);
                uiObject.put(OLQS, unassigned);
                uiObject.put(CUSTOM_SHIPMENT_ID, getLabel(KEY_SHIPMENT_UNASSIGNED_LABEL));

                result.add(uiObject);
            }
            // For example, two shipments plus unassigned lines give size 3 and a page of 3 rows;
            // with no lines at all, size is 0 and the first argument becomes 10 instead of 0.
            final int size = result.size();
            sendOutput(SOCKET_OUT_RESULT,
                    new ResultPage(size == 0 ? 10 : size, 0, size, "Shipment", result));
        }
    }

    private void buildOlqGroup(final List<OrderShipmentDetail> olqListForOrder,
                               final Map<Shipment, List<UIObject<OrderLineQuantity>>> groupedOlqs, final List<UIObject<OrderLineQuantity>> unassigned) {
        // Caches store names by location id for this call only, so each location is normally
        // looked up once.
        final Map<String, String> mapOfLocationNames = new HashMap<>();
        for (final OrderShipmentDetail det : olqListForOrder) {

            final OrderLineQuantity olq = det.getOrderLineQuantity();

            final Shipment shipment = olq.getShipment();
            // Unassigned lines are wrapped before any lookup, so they get a store name only if a
            // preceding assigned line already resolved that location; otherwise "".
            if (shipment == null) {
                unassigned.add(prepareOlqUiWrapper(det, olq, mapOfLocationNames));
                continue;
            }

            if (!groupedOlqs.containsKey(shipment)) {
                groupedOlqs.put(shipment, new ArrayList<>());
            }

            // The blank check means a cached "" (left by a failed lookup) or a null entry is
            // recomputed, so a failing location is queried again for each of its lines.
            if (StringUtils.isBlank(mapOfLocationNames.get(olq.getLocation()))) {
                final String locationId = olq.getLocation();
                String name;

                try {
                    // A null or empty location id skips the remote call and caches the id itself
                    // as the name.
                    name = StringUtils.isNotEmpty(locationId) ?
                            getInventoryRestClient().getStockRoomLocationByLocationId(locationId).getStoreName() :
                            locationId;
                } catch (final HybrisSystemException hybrisException) {
                    // A failed lookup leaves the line in its group with an empty store name rather
                    // than aborting the page.
                    name = "";
                }
                mapOfLocationNames.put(locationId, name);
            }

            groupedOlqs.get(shipment).add(prepareOlqUiWrapper(det, olq, mapOfLocationNames));
        }
    }

    /**
     * Each wrapper exposes the detail under "osd", the line under "olq", an optional status
     * description, and a store name that is never null.
     */
    private UIObject<OrderLineQuantity> prepareOlqUiWrapper(final OrderShipmentDetail det, final OrderLineQuantity olq,
                                                            final Map<String, String> mapOfLocationNames) {
        final UIObject<OrderLineQuantity> wrapper = new UIObject<>(olq);
        wrapper.put("osd", det);
        wrapper.put("olq", olq);
        final OrderLineQuantityStatus status = olq.getStatus();
        if (status != null) {
            wrapper.put("localizedStatusCode", status.getDescription());
        }
        final String storeName = mapOfLocationNames.get(olq.getLocation());
        wrapper.put("storeName", storeName != null ? storeName : "");
        return wrapper;
    }

    /**
     * Fetched from Spring by name on every call; protected so subclasses can supply another
     * client.
     */
    protected InventoryRestClient getInventoryRestClient() {
        return (InventoryRestClient) SpringUtil.getBean("omsInventoryRestClient");
    }
}
