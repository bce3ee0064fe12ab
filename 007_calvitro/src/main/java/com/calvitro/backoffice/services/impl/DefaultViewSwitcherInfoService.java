/*
 * Stores the selected view id string for each widget in the session map under a key built from
 * this class name. It is read back through getSelectedInfo.
 */
package com.calvitro.backoffice.services.impl;

import java.util.Objects;

/**
 * The default service to cache viewswitcher info.
 */
public class DefaultViewSwitcherInfoService extends AbstractWidgetInfoService {

	private static final String VIEW_SWITCHER_SELECTED_VIEWS = DefaultViewSwitcherInfoService.class.getName() + "#selectedViews";

	@Override
	public void saveSelectedInfo(final String widgetUId, final Object info)
	{
		// A non-String value fails at the cast, and a null id fails on the next line.
		final String viewId =  (String)info;
		Objects.requireNonNull(viewId);
		storeInfoIntoCache(VIEW_SWITCHER_SELECTED_VIEWS, widgetUId, viewId);
	}

	@Override
	public boolean hasSelectedInfo(final String widgetUId, final Object info) {
		// Returns false for every input.
		return false;
	}

	@Override
	protected String getWidgetInfoType() {
		return VIEW_SWITCHER_SELECTED_VIEWS;
	}
}
