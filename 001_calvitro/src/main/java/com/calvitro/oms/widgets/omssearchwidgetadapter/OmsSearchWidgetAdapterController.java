/*
 * Turns a navigation node selection into an initial search query and emits it on the
 * initialSearchQuery socket. The node's type code is lowercased and suffixed with Config to pick a
 * SearchAdapterConfig from the wired provider. That config supplies the query type code, a variant
 * and fixed equality criteria. For Shipment and Order queries, the first location from the current
 * user's omsLocations property is added as a location criterion. When no config matches, an empty
 * query is still sent.
 */
package com.calvitro.oms.widgets.omssearchwidgetadapter;

import com.calvitro.backoffice.navigation.NavigationNode;
import com.calvitro.cockpitng.annotations.SocketEvent;
import com.calvitro.cockpitng.core.user.CockpitUserPropertiesService;
import com.calvitro.cockpitng.core.user.CockpitUserService;
import com.calvitro.cockpitng.tree.node.TypeNode;
import com.calvitro.cockpitng.util.DefaultWidgetController;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchCriterion;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchQuery;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultOperator;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultSearchCriterion;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultSearchQuery;
import com.calvitro.oms.domain.inventory.Location;

import java.util.Collections;
import java.util.Map;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.select.annotation.WireVariable;

public class OmsSearchWidgetAdapterController extends DefaultWidgetController {
    protected static final String SOCKET_IN_NODE_SELECTED = "nodeSelected";
    protected static final String SOCKET_OUT_INITIAL_SEARCH_QUERY = "initialSearchQuery";
    /**
     * ORDER and SHIPMENT are matched case-sensitively against the config's type code, not against
     * the lowercased lookup code.
     */
    protected static final String ORDER = "Order";
    protected static final String ORDER_LOCATIONS = "orderLocations";
    protected static final String SHIPMENT = "Shipment";
    protected static final String SHIPMENT_LOCATIONS = "shipmentLocations";
    protected static final String SHIPMENT_ORDER_STATUS_ID = "shipmentOrderStatus";
    protected static final String SHIPMENT_ORDER_PICKED_UP_ALL_STATUS = "shipmentOrderStatusPickedUpAll";
    protected static final String LOCATION = "omsLocations";
    protected static final String CONFIG = "Config";
    protected static final String VARIANT = "variant";
    protected static final String PICKUP_INSTORE = "pickupInStore";

    private static final long serialVersionUID = 483341584008645194L;

    /**
     * These services are transient so they are not serialized with the controller; ZK wires them
     * in.
     */
    @WireVariable
    private transient SearchAdapterConfigProvider searchAdapterConfigProvider;
    @WireVariable
    private transient CockpitUserService cockpitUserService;
    @WireVariable
    private transient CockpitUserPropertiesService cockpitUserPropertiesService;

    public OmsSearchWidgetAdapterController() {
        super();
    }

    /**
     * Returns the raw omsLocations user property for the current user, or null when there is no
     * user id. The value may list several ids separated by commas.
     */
    private String getPreferredLocation() {
        Map<String, String> userConfigurationMap = null;
        String userId = cockpitUserService.getCurrentUser();
        if (StringUtils.isNotEmpty(userId)) {
            userConfigurationMap = cockpitUserPropertiesService.getUserProperties(userId);
            return userConfigurationMap.get(LOCATION);
        }
        return null;
    }

    /**
     * Picks the first comma-separated entry: "L1,L2" gives "L1", ",L2" gives an empty string, and
     * "," gives null because String.split drops trailing empty strings.
     */
    private String getFirstLocation(String locations) {
        if (locations == null) {
            return null;
        }

        String[] locationsSplitted = locations.split(",");
        if (locationsSplitted.length == 0) {
            return null;
        }

        return locationsSplitted[0];
    }

    /**
     * Builds the initial search query for the selected node and sends it to the output socket.
     *
     * @param data Node containing information about the selected TypeSystem node
     */
    @SocketEvent(socketId = SOCKET_IN_NODE_SELECTED)
    public void createInitialSearchQuery(final NavigationNode data) {
        DefaultSearchQuery searchQuery = new DefaultSearchQuery();
        // For a node whose type code is Shipment, the lookup code is shipmentConfig.
        String code = StringUtils.lowerCase(obtainTypeCode(data)) + CONFIG;
        SearchAdapterConfig predefConfig = searchAdapterConfigProvider.getSearchAdapterConfig(code);
        if (predefConfig != null) {
            searchQuery.setTypeCode(predefConfig.getTypeCode());
            // Each configured status attribute becomes an EQ criterion, and its value is taken
            // from the config as is.
            if (predefConfig.hasAttribute(SHIPMENT_ORDER_STATUS_ID)) {
                searchQuery.addCriterion(new DefaultSearchCriterion(SHIPMENT_ORDER_STATUS_ID,
                        DefaultOperator.EQ,
                        predefConfig.getAttribute(SHIPMENT_ORDER_STATUS_ID)));
            }
            if (predefConfig.hasAttribute(SHIPMENT_ORDER_PICKED_UP_ALL_STATUS)) {
                searchQuery.addCriterion(new DefaultSearchCriterion(SHIPMENT_ORDER_PICKED_UP_ALL_STATUS,
                        DefaultOperator.EQ,
                        predefConfig.getAttribute(SHIPMENT_ORDER_PICKED_UP_ALL_STATUS)));
            }
            if (predefConfig.hasAttribute(VARIANT)) {
                // The variant attribute must be a String, or the cast fails.
                searchQuery.setVariant((String) predefConfig.getAttribute(VARIANT));
            }
            if (predefConfig.hasAttribute(PICKUP_INSTORE)) {
                // BooleanUtils maps strings such as true, yes or on to TRUE and false, no or off
                // to FALSE. Anything else maps to null, so an unrecognised value yields a
                // criterion with a null value.
                Boolean booleanValue = BooleanUtils.toBooleanObject((String) predefConfig.getAttribute(PICKUP_INSTORE));
                searchQuery.addCriterion(new DefaultSearchCriterion(PICKUP_INSTORE, DefaultOperator.EQ, booleanValue));
            }

            // The location criterion applies only to Shipment and Order, the two types that
            // getFieldNameByTypeCode can name a field for.
            String locationId = getFirstLocation(getPreferredLocation());
            if (StringUtils.isNotBlank(locationId)
                    && (SHIPMENT.equals(searchQuery.getTypeCode())
                    || ORDER.equals(searchQuery.getTypeCode()))) {
                // The criterion carries no operator and a single Location that holds only its id.
                Location location = new Location();
                location.setLocationId(locationId);
                final SearchCriterion criterion =
                        new DefaultSearchCriterion(getFieldNameByTypeCode(searchQuery), null, Collections
                                .singletonList(location));
                searchQuery.addCriterion(criterion);
            }
        }
        sendOutput(SOCKET_OUT_INITIAL_SEARCH_QUERY, searchQuery);
    }

    /**
     * Maps Shipment to shipmentLocations and Order to orderLocations. Any other type code gives an
     * empty string, which the caller avoids by checking the type first.
     */
    private String getFieldNameByTypeCode(SearchQuery searchQuery) {
        String fieldName = "";
        if (SHIPMENT.equals(searchQuery.getTypeCode())) {
            fieldName = SHIPMENT_LOCATIONS;
        } else if (ORDER.equals(searchQuery.getTypeCode())) {
            fieldName = ORDER_LOCATIONS;
        }
        return fieldName;
    }

    /**
     * Provides the type code of the given node: the code of a {@link TypeNode},
     * otherwise the part of the node id after its last dot.
     *
     * @param node the selected navigation node
     *
     * @return type code
     */
    protected String obtainTypeCode(final NavigationNode node) {
        // A node id "a.b.Order" yields "Order", and an id without a dot is returned whole.
        String ret = null;
        if (node instanceof TypeNode) {
            ret = ((TypeNode) node).getCode();
        } else {
            ret = node.getId();
            if (ret.contains(".")) {
                ret = ret.substring(ret.lastIndexOf('.') + 1);
            }
        }
        return ret;
    }

    public CockpitUserService getCockpitUserService() {
        return cockpitUserService;
    }

    public CockpitUserPropertiesService getCockpitUserPropertiesService() {
        return cockpitUserPropertiesService;
    }

}
