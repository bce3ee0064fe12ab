package com.calvitro.cockpitng.widgets.listview.actions.export.csv;

/**
 * @deprecated Use {@link com.calvitro.cockpitng.actions.export.csv.ListViewExportCSVAction} instead.
 */
@Deprecated
public class ListViewExportCSVAction extends com.calvitro.cockpitng.actions.export.csv.ListViewExportCSVAction
{
}
