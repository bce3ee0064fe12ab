package com.calvitro.cockpitng.widgets.listview;

/**
 * @deprecated Use {@link com.calvitro.cockpitng.widgets.collectionbrowser.mold.impl.listview.renderer.ListCellRenderer} instead.
 */
@Deprecated
public interface ListCellRenderer extends com.calvitro.cockpitng.widgets.collectionbrowser.mold.impl.listview.renderer.ListCellRenderer
{

}
