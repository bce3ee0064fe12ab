/*
 * Two tests drive the order search through ZK. The first connects the side-navigation node to the
 * search adapter, search widget and search logic, then sends further queries straight to the
 * logic. The second sends only a refused query to a lone search logic. Each result is read from
 * the probed list view's last resultPage, and orderIds turns its elements into order ids.
 */
package com.calvitro.oms.widgets.omssearchwidgetlogic;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import org.zkoss.zul.Window;

import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.editor.RangeDateValue;
import com.calvitro.cockpitng.tree.node.TypeNode;
import com.calvitro.cockpitng.widgets.common.searchwidget.ResultPage;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultOperator;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultPagingInfo;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultSearchCriterion;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultSearchQuery;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultSortbyField;
import com.calvitro.oms.ui.api.order.UIOrder;


/**
 * Finding orders as the start page joins it: the orders node of the side navigation, the search adapter, the search
 * widget and the OMS search logic, with the page of orders arriving at the list view.
 */
public class OrderSearchTest
{
	/**
	 * Every element on the page is cast to UIOrder, so this helper only fits order result pages.
	 */
	private static List<String> orderIds(final ResultPage page)
	{
		final List<String> ids = new ArrayList<>();
		for (final Object element : page.getElements())
		{
			ids.add(((UIOrder) element).getOrderId());
		}
		return ids;
	}

	@Test
	public void ordersNodeShowsThePageOfOrdersAndAQueryNarrowsIt() throws Exception
	{
		ZkTestSupport.run(page -> {
			final ZkTestSupport.Probe listView = ZkTestSupport.probe("listView");
			final ZkTestSupport.TestWidget adapter = ZkTestSupport.buildWidget("searchAdapter");
			ZkTestSupport.buildWidget("search");
			final ZkTestSupport.TestWidget logic = ZkTestSupport.buildWidget("searchLogic");

			// A single node selection runs the whole chain, and the list view receives the first
			// page of all orders.
			adapter.input("nodeSelected", new TypeNode("oms.orders.order", "Order"));

			final ResultPage all = (ResultPage) listView.last("resultPage");
			assertEquals("Order", all.getElementType());
			assertEquals(6, all.getTotalNumberOfElements());
			// the search configuration sorts by order date, newest first
			assertEquals("ORD-1006", orderIds(all).get(0));

			final DefaultSearchQuery byName = new DefaultSearchQuery();
			byName.setTypeCode("Order");
			// An EQ criterion on lastName equal to Rossi leaves only ORD-1003.
			byName.addCriterion(new DefaultSearchCriterion("lastName", DefaultOperator.EQ, "Rossi"));
			logic.input("searchQuery", byName);
			assertEquals(List.of("ORD-1003"), orderIds((ResultPage) listView.last("resultPage")));

			final DefaultSearchQuery secondPage = new DefaultSearchQuery();
			secondPage.setTypeCode("Order");
			// Page index 1 with page size 2, sorted by last name ascending. Page 0 holds Chen and
			// Martin, and page 1 holds Miller (ORD-1006) and Rossi (ORD-1003).
			secondPage.setPagingInfo(new DefaultPagingInfo(1, 2));
			secondPage.addSortbyField(new DefaultSortbyField("lastName", true));
			logic.input("searchQuery", secondPage);
			final ResultPage paged = (ResultPage) listView.last("resultPage");
			// The total still counts all six orders, while the page holds only two of them.
			assertEquals(6, paged.getTotalNumberOfElements());
			assertEquals(1, paged.getCurrentPage());
			// last names in order: Chen, Martin, Miller, Rossi, Schmidt, Tremblay
			assertEquals(List.of("ORD-1006", "ORD-1003"), orderIds(paged));
		});
	}

	@Test
	public void searchRefusedByTheOmsShowsTheErrorAndAnEmptyPage() throws Exception
	{
		ZkTestSupport.run(page -> {
			final ZkTestSupport.Probe listView = ZkTestSupport.probe("listView");
			final DefaultSearchQuery reversedDates = new DefaultSearchQuery();
			reversedDates.setTypeCode("Order");
			// The range starts now and ends at the epoch, so its start lies after its end.
			reversedDates.addCriterion(new DefaultSearchCriterion("orderDate", DefaultOperator.EQ,
					new RangeDateValue(new Date(), new Date(0))));
			ZkTestSupport.buildWidget("searchLogic").input("searchQuery", reversedDates);

			// The list view still receives a page, but an empty one with a total of 0.
			final ResultPage empty = (ResultPage) listView.last("resultPage");
			assertEquals(0, empty.getTotalNumberOfElements());
			assertTrue(empty.getElements().isEmpty());
			// The error shows as a Window among the page's roots.
			assertTrue(page.getRoots().stream().anyMatch(Window.class::isInstance));
		});
	}
}
