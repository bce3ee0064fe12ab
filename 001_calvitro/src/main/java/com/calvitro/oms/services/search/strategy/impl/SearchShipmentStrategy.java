/*
 * Turns a search-widget query into a shipment query object and runs it through the UI shipment
 * facade. search calls populateQuery. populateQuery first lets the inherited helpers copy paging
 * and sorting, then walks the criteria once and maps each recognised field name onto a
 * ShipmentQueryObject setter. Unrecognised field names are ignored. A field that appears twice has
 * its setter called twice, in criterion order.
 */
package com.calvitro.oms.services.search.strategy.impl;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.calvitro.cockpitng.editor.RangeDateValue;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchCriterion;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchQuery;
import com.calvitro.oms.api.Pageable;
import com.calvitro.oms.domain.inventory.Location;
import com.calvitro.oms.domain.shipping.ShipmentQueryObject;
import com.calvitro.oms.services.search.strategy.AbstractSearchStrategy;
import com.calvitro.oms.ui.api.shipment.UIShipment;
import com.calvitro.oms.ui.api.shipment.UiShipmentFacade;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class SearchShipmentStrategy extends AbstractSearchStrategy
{
	protected static final String CUSTOMER_LAST_NAME = "customerLastName";
	protected static final String ORDER_DATE = "orderDate";
	protected static final String ORDER_ID = "orderId";
	protected static final String SHIPMENT_LOCATIONS = "shipmentLocations";
	protected static final String SHIPMENT_ORDER_PICKED_UP_ALL_STATUS = "shipmentOrderStatusPickedUpAll";
	protected static final String SHIPMENT_ORDER_STATUS_ID = "shipmentOrderStatus";
	protected static final String PICKUP_INSTORE = "pickupInStore";
	protected static final String PRE_ORDER = "preOrder";
	protected static final String SCHEDULE_SHIPPING_DATE = "scheduledShippingDate";

	@Autowired
	private UiShipmentFacade uiShipmentRestClient;

	@Override
	public Pageable<UIShipment> search(final SearchQuery query)
	{
		// The facade receives only the object built by populateQuery, and no other filtering
		// happens here.
		return uiShipmentRestClient.findUIShipmentsByQuery(populateQuery(query));
	}

	@Override
	public ShipmentQueryObject populateQuery(final SearchQuery query)
	{
		final ShipmentQueryObject queryObject = new ShipmentQueryObject();
		this.handlePageInfo(query, queryObject);
		this.handleSortProperty(query, queryObject);
		// Most field names match ignoring case, but customerLastName and preOrder need an exact
		// match.
		for (final SearchCriterion criterion : query.getCriteria())
		{
			final String fieldName = criterion.getFieldName();

			if (ORDER_ID.equalsIgnoreCase(fieldName) && StringUtils.isNotBlank((String) criterion.getValue()))
			{
				// Only one order id is sent, trimmed of surrounding whitespace; a blank one is
				// ignored. A value that is not a String throws ClassCastException.
				queryObject.setOrderIds(Arrays.asList(StringUtils.trim((String) criterion.getValue())));
			}
			else if (PICKUP_INSTORE.equalsIgnoreCase(fieldName))
			{
				// The value is cast without a null check, so a missing choice passes null on to
				// the query object. A non-Boolean value throws ClassCastException.
				queryObject.setPickupInStore((Boolean) criterion.getValue());
			}
			else if (SHIPMENT_LOCATIONS.equalsIgnoreCase(fieldName))
			{
				// A null value leaves the location ids unset, unlike the status branch, which
				// substitutes an empty list.
				if (criterion.getValue() != null)
				{
					// Guava's Lists.transform returns a live view, so the function runs on each
					// element access rather than once. A null Location becomes an empty id instead
					// of being dropped, so a list of L1 and null yields L1 and an empty string.
					final List<String> locIds = Lists.transform((List<Location>) criterion.getValue(), new Function<Location, String>()
					{
						@Override
						public String apply(final Location input)
						{
							String ret = "";
							if (input != null)
							{
								ret = input.getLocationId();
							}
							return ret;
						}
					});
					queryObject.setLocationIds(locIds);
				}
			}
			else if (SHIPMENT_ORDER_STATUS_ID.equalsIgnoreCase(fieldName)
					|| SHIPMENT_ORDER_PICKED_UP_ALL_STATUS.equalsIgnoreCase(fieldName))
			{
				// Both status field names feed the same setter, so when both are present the one
				// later in the criteria list is set last. A null value becomes an empty list.
				final List<String> orderStatuses = (List<String>) criterion.getValue();
				queryObject.setShipmentStatusIds(orderStatuses == null ? Collections. <String> emptyList() : orderStatuses);
			}
			else if (ORDER_DATE.equalsIgnoreCase(fieldName))
			{
				// The from and to dates are copied as given. A null range leaves the order-date
				// bounds untouched.
				final RangeDateValue rangeDateValue = (RangeDateValue) criterion.getValue();
				if (rangeDateValue != null)
				{
					queryObject.setStartDate(rangeDateValue.getFromDate());
					queryObject.setEndDate(rangeDateValue.getToDate());
				}
			}
			else if (SCHEDULE_SHIPPING_DATE.equalsIgnoreCase(fieldName))
			{
				// Same handling as the order date, but writing the scheduled-shipping bounds.
				final RangeDateValue rangeDateValue = (RangeDateValue) criterion.getValue();
				if (rangeDateValue != null)
				{
					queryObject.setStartScheduledDate(rangeDateValue.getFromDate());
					queryObject.setEndScheduledDate(rangeDateValue.getToDate());
				}
			}
			else if (CUSTOMER_LAST_NAME.equals(criterion.getFieldName()))
			{
				final String customerName = (String) criterion.getValue();
				// Blank names are skipped, and unlike the order id the value is not trimmed.
				if (StringUtils.isNotBlank(customerName))
				{
					queryObject.setCustomerLastName(customerName);
				}
			}
			else if (PRE_ORDER.equals(criterion.getFieldName()))
			{
				final Boolean preOrder = (Boolean) criterion.getValue();
				// A null value is skipped, so preOrder is only set when the widget sent true or
				// false.
				if (preOrder != null)
				{
					queryObject.setPreOrder(preOrder);
				}
			}
		}

		return queryObject;
	}

}
