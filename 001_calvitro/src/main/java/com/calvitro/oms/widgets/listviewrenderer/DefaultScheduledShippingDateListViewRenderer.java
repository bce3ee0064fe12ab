/*
 * Renders a date cell as formatted text and, when that date lies before the current moment, adds
 * warning style classes to both the label and the cell. The formatter must be injected through the
 * setter before render runs, since render uses it on every call.
 */
package com.calvitro.oms.widgets.listviewrenderer;

import com.calvitro.cockpitng.services.format.ObjectFormatterService;
import com.calvitro.cockpitng.util.UITools;
import com.calvitro.cockpitng.widgets.common.renderer.CustomRenderer;
import com.calvitro.cockpitng.widgets.common.renderer.RendererContext;

import java.util.Calendar;
import java.util.Date;

import org.zkoss.zul.Label;
import org.zkoss.zul.Listcell;

/**
 * Renders the due date. Adds warning style classes if past the due.
 */
public class DefaultScheduledShippingDateListViewRenderer implements CustomRenderer<Object, Listcell>
{
	private ObjectFormatterService objectFormatterService;

	@Override
	public void render(final Listcell cell, final Object data, final RendererContext context)
	{
		// data must be a non-null Date, because it is cast here and then compared below.
		final Date scheduledShippingDate = (Date) data;
		final Label label = new Label();
		label.setValue(objectFormatterService.format(scheduledShippingDate));
		// The comparison is against the clock at render time, to the millisecond, so a date
		// earlier today already counts as past due; classes are only added here, never removed.
		if (scheduledShippingDate.before(Calendar.getInstance().getTime()))
		{
			UITools.modifySClass(label, "yw-list-view-scheduledShippingDate-dueDate-warning-text", true);
			UITools.modifySClass(cell, "yw-list-view-scheduledShippingDate-dueDate-warning", true);
		}
		label.setParent(cell);
	}

	public void setObjectFormatterService(final ObjectFormatterService objectFormatterService)
	{
		this.objectFormatterService = objectFormatterService;
	}
}
