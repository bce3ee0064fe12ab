/*
 * Deprecated alias that inherits all behaviour from the collection-browser list cell renderer.
 */
package com.calvitro.cockpitng.widgets.listview.impl;

@Deprecated
public class DefaultListCellRenderer
		extends com.calvitro.cockpitng.widgets.collectionbrowser.mold.impl.listview.renderer.DefaultListCellRenderer
{
}
