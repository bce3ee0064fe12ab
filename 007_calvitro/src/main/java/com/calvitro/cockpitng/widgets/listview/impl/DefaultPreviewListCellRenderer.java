/*
 * Deprecated alias adding nothing to the collection-browser preview list cell renderer it extends.
 */
package com.calvitro.cockpitng.widgets.listview.impl;

@Deprecated
public class DefaultPreviewListCellRenderer extends
		com.calvitro.cockpitng.widgets.collectionbrowser.mold.impl.listview.renderer.DefaultPreviewListCellRenderer
{
}
