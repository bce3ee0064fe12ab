/*
 * Fills a list cell with the 1-based position of its row, read from the parent Listitem, and tags
 * the cell with a test id attribute.
 */
package com.calvitro.oms.widgets.listviewrenderer;

import com.calvitro.cockpitng.widgets.common.renderer.CustomRenderer;
import com.calvitro.cockpitng.widgets.common.renderer.RendererContext;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listitem;

public class ListViewIndexRenderer implements CustomRenderer<Object, Listcell>
{
	@Override
	public void render(final Listcell cell, final Object data, final RendererContext context)
	{
		final Component parent = cell.getParent();
		cell.setWidgetAttribute("ytestid", "orderLine.number");
		if (parent instanceof Listitem)
		{
			final Listitem listitem = (Listitem) parent;
			final Label label = new Label();
			// getIndex is zero-based, so the first row shows "1"; when the parent is not a
			// Listitem the cell gets only the test id and stays empty.
			label.setValue(String.valueOf(listitem.getIndex() + 1));
			label.setParent(cell);
		}
	}
}
