/*
 * Deprecated alias adding nothing to the collection-browser permission-management list view
 * renderer it extends.
 */
package com.calvitro.cockpitng.widgets.listview.impl;

@Deprecated
public class  PermissionManagementListViewRenderer
		extends com.calvitro.cockpitng.widgets.collectionbrowser.mold.impl.listview.renderer.PermissionManagementListViewRenderer
{
}
