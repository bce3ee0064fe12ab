/*
 * Deprecated alias that inherits everything from the collection-browser dummy list cell renderer.
 */
package com.calvitro.cockpitng.widgets.listview.impl;

@Deprecated
public class DummyListCellRenderer
		extends com.calvitro.cockpitng.widgets.collectionbrowser.mold.impl.listview.renderer.DummyListCellRenderer
{
}
