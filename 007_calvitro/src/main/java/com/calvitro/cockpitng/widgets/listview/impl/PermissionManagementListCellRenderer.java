/*
 * Deprecated alias adding nothing to the collection-browser permission-management list cell
 * renderer it extends.
 */
package com.calvitro.cockpitng.widgets.listview.impl;

@Deprecated
public class PermissionManagementListCellRenderer
		extends com.calvitro.cockpitng.widgets.collectionbrowser.mold.impl.listview.renderer.PermissionManagementListCellRenderer
{
}
