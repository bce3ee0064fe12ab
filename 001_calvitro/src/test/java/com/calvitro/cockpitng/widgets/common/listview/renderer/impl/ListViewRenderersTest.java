package com.calvitro.cockpitng.widgets.common.listview.renderer.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBContext;

import org.junit.Test;
import org.zkoss.zk.ui.Page;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listhead;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.ListModelList;

import com.calvitro.backoffice.testsupport.Ui;
import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.config.listview.jaxb.ListView;
import com.calvitro.cockpitng.config.treelist.jaxb.TreeList;
import com.calvitro.cockpitng.config.treelist.jaxb.TreeNode;
import com.calvitro.cockpitng.type.ObjectValueService;
import com.calvitro.cockpitng.widgets.common.listview.controller.ListViewController;
import com.calvitro.cockpitng.widgets.common.listview.renderer.factory.ConfigurableListitemRendererFactory;
import com.calvitro.oms.ui.api.order.UiOrderFacade;


/**
 * The list view's renderers: the columns a list-view configuration gives a row of the list, and the detail that the
 * tree mode (an order's shipments) builds for a tree node's collection.
 */
public class ListViewRenderersTest
{
	/** A tree node's collection shown as the empty node, as the only child of the detail. */
	private static final String EMPTY_NODE = "yw-list-view-tree-empty-node yw-list-view-tree-simple-list";

	private static UiOrderFacade uiOrders()
	{
		return ZkTestSupport.getApplicationContext().getBean("omsUiOrderRestClient", UiOrderFacade.class);
	}

	/**
	 * Renders the order ORD-1003 in a list whose list-view configuration has the given columns, and checks that the
	 * list shows the columns "Order ID" and "Last name", each cell under its header.
	 */
	private static void assertOrderIdAndLastNameShown(final Page page, final String columns) throws Exception
	{
		final ListView config = (ListView) JAXBContext.newInstance(ListView.class).createUnmarshaller().unmarshal(
				new StringReader("<list-view xmlns='http://www.calvitro.com/cockpitng/config/listview'><group name='order'>"
						+ columns + "</group></list-view>"));
		final DefaultListitemRenderer renderer = (DefaultListitemRenderer) ZkTestSupport.getApplicationContext()
				.getBean("configurableListitemRendererFactory", ConfigurableListitemRendererFactory.class)
				.createRenderer(config, false, true, true, "Order", ZkTestSupport.buildWidget("listView").getWidgetInstanceManager());
		final Listbox list = new Listbox();
		list.setPage(page);
		renderer.renderListHead(new Listhead()).setParent(list);
		list.setItemRenderer(renderer);
		list.setModel(new ListModelList<>(List.of(uiOrders().getUIOrderByOrderId("ORD-1003"))));
		list.renderAll();
		assertEquals(List.of("Order ID", "Last name"),
				Ui.find(list, Listheader.class, h -> true).stream().map(Listheader::getLabel).collect(Collectors.toList()));
		assertEquals(List.of("ORD-1003", "Rossi"),
				Ui.find(list, Listcell.class, c -> true).stream().map(Listcell::getLabel).collect(Collectors.toList()));
	}

	@Test
	public void aColumnWithoutTheVisibleAttributeIsShown() throws Exception
	{
		ZkTestSupport.run(page -> assertOrderIdAndLastNameShown(page, "<property qualifier='orderId' name='listview.orderId'/>"
				+ "<property qualifier='lastName' name='listview.lastName' visible='true'/>"
				+ "<property qualifier='firstName' name='listview.firstName' visible='false'/>"));
	}

	@Test
	public void aPropertyColumnWithANestedRendererKeepsItsCellUnderItsHeader() throws Exception
	{
		ZkTestSupport.run(page -> assertOrderIdAndLastNameShown(page,
				"<property qualifier='orderId' name='listview.orderId' visible='true'>"
						+ "<renderer spring-bean='olqStatusLocalizedLabelRenderer'/></property>"
						+ "<property qualifier='lastName' name='listview.lastName' visible='true'/>"));
	}

	/**
	 * Builds the detail of the first shipment of ORD-1003 in the order's shipments (tree mode) for a tree-list
	 * configuration of one node over the shipment's order-line quantities with the given context.
	 *
	 * @return the style classes of the detail
	 */
	private static String shipmentDetail(final String context) throws Exception
	{
		final ZkTestSupport.TestWidget shipments = ZkTestSupport.buildWidget("orderShipments");
		final ListViewController list = ZkTestSupport.buildWidget("orderShipmentsList").getController();
		Ui.input(shipments, "element", uiOrders().getUIOrderDetailsByOrderId("ORD-1003"));
		final Object shipment = list.getTreeViewGrid().getModel().getElementAt(0);
		final TreeNode node = new TreeNode();
		node.setQualifier("olqs");
		node.setLabel("treelist.olqs");
		node.setContext(context);
		final TreeList treeList = new TreeList();
		treeList.getTreeNode().add(node);
		final DefaultTreeListRenderer renderer = (DefaultTreeListRenderer) list.getTreeViewGrid().getRowRenderer();
		return renderer.generateDetailContent(shipment, new TreeListModel(treeList, shipment,
				ZkTestSupport.getApplicationContext().getBean("objectValueService", ObjectValueService.class)),
				list.getTreeViewGrid()).getSclass();
	}

	@Test
	public void aTreeNodeWhoseContextHasNoPairsShowsAnEmptyNode() throws Exception
	{
		ZkTestSupport.run(page -> {
			assertEquals(EMPTY_NODE, shipmentDetail("OrderLineQuantity"));
			assertEquals(EMPTY_NODE, shipmentDetail(""));
		});
	}

	@Test
	public void aTreeNodeWithoutContextShowsAnEmptyNodeOfNoType() throws Exception
	{
		ZkTestSupport.run(page -> {
			assertEquals(EMPTY_NODE, shipmentDetail(null));
			final TreeListLeafData leaf = new TreeListLeafData(null, List.of("ORD-1003-OLQ-1"));
			assertEquals("", leaf.getType());
			assertTrue(leaf.getValue().contains("ORD-1003-OLQ-1"));
		});
	}
}
