/*
 * Deprecated static helper kept in the list view package, whose one method forwards to
 * UILabelUtil.
 */
package com.calvitro.cockpitng.widgets.listview.util;

import com.calvitro.cockpitng.core.config.impl.jaxb.listview.ListColumn;
import com.calvitro.cockpitng.labels.LabelService;
import com.calvitro.cockpitng.widgets.util.UILabelUtil;

@Deprecated
public class ListViewUtil
{

	/**
	 * Passes all three arguments unchanged and returns UILabelUtil's label as is.
	 */
	@Deprecated
	public static String getColumnHeaderLabel(final ListColumn column, final String typeCode, final LabelService labelService)
	{
		return UILabelUtil.getColumnHeaderLabel(column, typeCode, labelService);
	}
}
