package com.calvitro.cockpitng.widgets.listview.impl;

/**
 * @deprecated This class is deprecated. Use {@link com.calvitro.cockpitng.widgets.collectionbrowser.mold.impl.listview.renderer.DefaultListViewRenderer} instead.
 */
@Deprecated
public class DefaultListViewRenderer
		extends com.calvitro.cockpitng.widgets.collectionbrowser.mold.impl.listview.renderer.DefaultListViewRenderer
{
}
