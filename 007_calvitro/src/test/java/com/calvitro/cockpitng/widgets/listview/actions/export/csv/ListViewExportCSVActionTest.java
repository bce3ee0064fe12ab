/*
 * Drives the list view from search to export. An Order query for the first page of two rows,
 * sorted by lastName, goes into the search logic widget. A click on the first button of the list
 * view's actions must then produce exactly one action result, whose data is the CSV text of that
 * page. The result is read from the Actions component's onActionPerformed event, so the test never
 * touches the downloaded file.
 */
package com.calvitro.cockpitng.widgets.listview.actions.export.csv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Button;

import com.calvitro.backoffice.testsupport.Ui;
import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.components.Actions;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultPagingInfo;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultSearchQuery;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultSortbyField;


/**
 * The list view's CSV export, configured among its actions (listViewActions): the button exports the page of orders
 * the list shows, with its columns.
 */
public class ListViewExportCSVActionTest
{
	@Test
	public void exportsTheShownPageWithItsColumns() throws Exception
	{
		ZkTestSupport.run(page -> {
			final ZkTestSupport.TestWidget listView = ZkTestSupport.buildWidget("listView");
			final ZkTestSupport.TestWidget logic = ZkTestSupport.buildWidget("searchLogic");
			final DefaultSearchQuery query = new DefaultSearchQuery();
			query.setTypeCode("Order");
			query.setPagingInfo(new DefaultPagingInfo(0, 2));
			query.addSortbyField(new DefaultSortbyField("lastName", true));
			logic.input("searchQuery", query);
			Ui.send(null);

			final Actions actions = (Actions) listView.getRoot().getFellow("actionsComponent");
			final List<ActionResult<?>> results = new ArrayList<>();
			// Collecting every posted result means that a second performance, or none at all,
			// shows up as a wrong count in the check below.
			actions.addEventListener(Actions.ON_ACTION_PERFORMED, event -> results.add((ActionResult<?>) event.getData()));
			final Button export = (Button) actions.getFirstChild();
			assertEquals("Export CSV", export.getLabel());
			Ui.send(new Event(Events.ON_CLICK, export));

			assertEquals(1, results.size());
			// The CSV lines end with CRLF, and split drops the empty string after the last CRLF. A
			// header and two rows therefore give 3 elements, which matches the page size of 2 set
			// in the query.
			final String[] lines = ((String) results.get(0).getData()).split("\r\n");
			assertEquals(3, lines.length);
			assertEquals("Order ID,Order date,Last name,First name,Status,Shipping method,Scheduled shipping date", lines[0]);
			// Last name and First name are the third and fourth columns, so they sit between
			// commas. Chen coming before Martin follows the query's lastName sort.
			assertTrue(lines[1], lines[1].startsWith("ORD-1004,") && lines[1].contains(",Chen,David,"));
			assertTrue(lines[2], lines[2].startsWith("ORD-1001,") && lines[2].contains(",Martin,Alice,"));
		});
	}
}
