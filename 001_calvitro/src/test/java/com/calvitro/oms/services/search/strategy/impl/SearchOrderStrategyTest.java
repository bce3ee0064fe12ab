/*
 * Gets the searchOrderStrategy bean and checks two things: how search() treats the orderId
 * criterion, and how populateQuery() turns paging, sort fields and criteria into an
 * OrderQueryObject. orderQuery() builds a single EQ criterion of type Order, and the tests then
 * add more criteria, paging or sort fields to it. The expected order ids rely on the sample orders
 * held by the context.
 */
package com.calvitro.oms.services.search.strategy.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultOperator;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultPagingInfo;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultSearchCriterion;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultSearchQuery;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultSortbyField;
import com.calvitro.oms.api.Pageable;
import com.calvitro.oms.domain.SortDirection;
import com.calvitro.oms.domain.order.OrderQueryObject;
import com.calvitro.oms.ui.api.order.UIOrder;


/** The order search strategy of the program's Spring context, and the paging and sorting it inherits. */
public class SearchOrderStrategyTest
{
	private static SearchOrderStrategy strategy()
	{
		return ZkTestSupport.getApplicationContext().getBean("searchOrderStrategy", SearchOrderStrategy.class);
	}

	/**
	 * No paging info is set here; only the paging test sets it.
	 */
	private static DefaultSearchQuery orderQuery(final String field, final Object value)
	{
		final DefaultSearchQuery query = new DefaultSearchQuery();
		query.setTypeCode("Order");
		query.addCriterion(new DefaultSearchCriterion(field, DefaultOperator.EQ, value));
		return query;
	}

	@Test
	public void orderIdIsLookedUpDirectlyAndOtherCriteriaAreIgnored()
	{
		// The padded id still finds ORD-1002, so the id is trimmed. The lastName criterion on its
		// own selects ORD-1003 (see the next test), which shows it is ignored once an id is given.
		final DefaultSearchQuery query = orderQuery("orderId", " ORD-1002 ");
		query.addCriterion(new DefaultSearchCriterion("lastName", DefaultOperator.EQ, "Rossi"));
		final Pageable<UIOrder> page = strategy().search(query);
		assertEquals(1, page.getResults().size());
		assertEquals("ORD-1002", page.getResults().get(0).getOrderId());
	}

	@Test
	public void blankOrderIdLeavesTheSearchToTheCriteriaAfterIt()
	{
		// Null, empty and whitespace-only ids each fall through to the lastName criterion, which
		// matches only ORD-1003.
		for (final String blank : Arrays.asList(null, "", "  "))
		{
			final DefaultSearchQuery query = orderQuery("orderId", blank);
			query.addCriterion(new DefaultSearchCriterion("lastName", DefaultOperator.EQ, "Rossi"));
			final Pageable<UIOrder> page = strategy().search(query);
			// The message names the blank value, so a failure shows which of the three cases
			// broke.
			assertEquals("order id [" + blank + "]", 1, page.getResults().size());
			assertEquals("ORD-1003", page.getResults().get(0).getOrderId());
		}
	}

	@Test
	public void unknownOrderIdGivesAnEmptyPage()
	{
		final Pageable<UIOrder> page = strategy().search(orderQuery("orderId", "ORD-9999"));
		assertTrue(page.getResults().isEmpty());
		// The total is an Integer, so it is compared with a boxed 0.
		assertEquals(Integer.valueOf(0), page.getTotalRecords());
	}

	@Test
	public void pagingAndTheMappedSortFieldReachTheQueryObject()
	{
		final DefaultSearchQuery query = orderQuery("lastName", "Rossi");
		// Page 2 with size 5 arrives in the query object unchanged, as the asserts below show.
		query.setPagingInfo(new DefaultPagingInfo(2, 5));
		query.addSortbyField(new DefaultSortbyField("lastName", false));
		final OrderQueryObject queryObject = strategy().populateQuery(query);
		assertEquals(2, queryObject.getPageNumber());
		assertEquals(5, queryObject.getPageSize());
		// The UI field lastName becomes the sort property LAST_NAME, and ascending false becomes
		// DESC.
		assertEquals("LAST_NAME", queryObject.getSorting().getProperty());
		assertEquals(SortDirection.DESC, queryObject.getSorting().getDirection());
		assertEquals("Rossi", queryObject.getLastName());
	}

	@Test
	public void unmappedSortFieldLeavesTheQueryUnsorted()
	{
		final DefaultSearchQuery query = orderQuery("lastName", "Rossi");
		// shippingMethod has no mapping, so no sorting is set at all.
		query.addSortbyField(new DefaultSortbyField("shippingMethod", true));
		assertNull(strategy().populateQuery(query).getSorting());
	}
}
