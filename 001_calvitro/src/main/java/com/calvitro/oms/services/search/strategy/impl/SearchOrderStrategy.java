package com.calvitro.oms.services.search.strategy.impl;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.calvitro.cockpitng.editor.RangeDateValue;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchCriterion;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchQuery;
import com.calvitro.oms.api.PageInfo;
import com.calvitro.oms.api.Pageable;
import com.calvitro.oms.api.PagedResults;
import com.calvitro.oms.domain.exception.EntityNotFoundException;
import com.calvitro.oms.domain.inventory.Location;
import com.calvitro.oms.domain.order.OrderQueryObject;
import com.calvitro.oms.services.search.strategy.AbstractSearchStrategy;
import com.calvitro.oms.ui.api.order.UIOrder;
import com.calvitro.oms.ui.api.order.UiOrderFacade;
import com.calvitro.oms.widgets.omssearchwidgetlogic.OmsSearchWidgetLogicController;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * This class constructs the query object, from the {@link SearchQuery} object set in the search wizard, and issues
 * query to get a {@link List} of {@link UIOrder} in return
 */
public class SearchOrderStrategy extends AbstractSearchStrategy<OrderQueryObject>
{

	protected static final String LAST_NAME = "lastName";
	protected static final String ORDER_DATE = "orderDate";
	protected static final String ORDER_ID = "orderId";
	protected static final String ORDER_LOCATIONS = "orderLocations";
	protected static final String ORDER_STATUS_ID = "orderStatus";
	protected static final String SCHEDULE_SHIPPING_DATE = "scheduledShippingDate";

	private static final Logger LOG = LoggerFactory.getLogger(OmsSearchWidgetLogicController.class);

	@Autowired
	private UiOrderFacade uiOrderRestClient;

	/**
	 * This does the search for the query built in the {@link #populateQuery(SearchQuery)}, It returns PagedResults of the
	 * UIOrders.
	 *
	 * @param query
	 *           the search query to search
	 * @return a pagable which encapsulates the PagedResults of the {@link UIOrder}
	 */
	@SuppressWarnings("PMD.PreserveStackTrace")
	@Override
	public Pageable<UIOrder> search(final SearchQuery query)
	{
		final OrderQueryObject queryObject = populateQuery(query);
		// An order id takes priority over every other criterion: when present, the search is a
		// direct lookup by id and the query object's other filters are not used.
		final String orderId = queryObject.getValue(ORDER_ID);

		// populateQuery sets no blank id; a set id is trimmed of surrounding whitespace at lookup
		// time.
		if (StringUtils.isNotEmpty(orderId))
		{
			// A direct lookup always produces a single page, so page number, previous and next
			// page are all 0.
			final PageInfo pageInfo = new PageInfo();
			pageInfo.setPageNumber(0);
			pageInfo.setPreviousPage(0);
			pageInfo.setNextPage(0);
			try
			{
				final UIOrder order = uiOrderRestClient.getUIOrderByOrderId(StringUtils.trim(orderId));
				// A found order gives one page with one result.
				pageInfo.setTotalPages(1);
				pageInfo.setTotalResults(1);
				return (Pageable<UIOrder>) new PagedResults(Collections.singletonList(order), pageInfo);
			}
			catch (final EntityNotFoundException e)
			{
				// A missing order is not treated as a failure of the search; it returns an empty
				// page with zero totals.
				if (LOG.isDebugEnabled())
				{
					LOG.debug("Order not found - returning empty list", e);
				}
				pageInfo.setTotalPages(0);
				pageInfo.setTotalResults(0);
				return (Pageable<UIOrder>) new PagedResults(Collections.emptyList(), pageInfo);
			}
		}
		else
		{
			return uiOrderRestClient.findOrdersByQuery(queryObject);
		}
	}

	@Override
	@SuppressWarnings({ "squid:MethodCyclomaticComplexity", "squid:S1168" })
	public OrderQueryObject populateQuery(final SearchQuery query)
	{
		final OrderQueryObject queryObject = new OrderQueryObject();
		handlePageInfo(query, queryObject);
		handleSortProperty(query, queryObject);

		for (final SearchCriterion criterion : query.getCriteria())
		{
			// Matching a non-blank order id ends the loop, so criteria after it are never read; the
			// id alone decides the search. A blank order id is no criterion.
			if (criterion.getFieldName().equalsIgnoreCase(ORDER_ID) && StringUtils.isNotBlank((String) criterion.getValue()))
			{
				queryObject.setValue(ORDER_ID, (String) criterion.getValue());
				break;
			}
			else if (criterion.getFieldName().equalsIgnoreCase(ORDER_LOCATIONS))
			{
				if (criterion.getValue() != null)
				{
					// Lists.transform returns a lazy view, so the ids are computed each time the
					// list is read. Null locations map to an empty string and stay in the list.
					final List<String> locIds = Lists.transform((List<Location>) criterion.getValue(),
							new Function<Location, String>()
							{
								@Override
								public String apply(final Location input)
								{
									String ret = StringUtils.EMPTY;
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
			else if (criterion.getFieldName().equalsIgnoreCase(ORDER_STATUS_ID))
			{
				// The selected order status values are passed on as shipment status ids.
				final List<String> orderStatuses = (List<String>) criterion.getValue();
				queryObject.setShipmentStatusIds(orderStatuses);
			}
			else if (criterion.getFieldName().equalsIgnoreCase(ORDER_DATE))
			{

				// A null range leaves both date bounds unset.
				final RangeDateValue rangeDateValue = (RangeDateValue) criterion.getValue();
				if (rangeDateValue != null)
				{
					queryObject.setStartDate(rangeDateValue.getFromDate());
					queryObject.setEndDate(rangeDateValue.getToDate());
				}
			}
			else if (criterion.getFieldName().equalsIgnoreCase(SCHEDULE_SHIPPING_DATE))
			{
				final RangeDateValue rangeDateValue = (RangeDateValue) criterion.getValue();
				if (rangeDateValue != null)
				{
					queryObject.setStartScheduledDate(rangeDateValue.getFromDate());
					queryObject.setEndScheduledDate(rangeDateValue.getToDate());
				}
			}
			else if (LAST_NAME.equalsIgnoreCase(criterion.getFieldName()))
			{
				queryObject.setLastName((String) criterion.getValue());
			}
		}
		return queryObject;
	}

}
