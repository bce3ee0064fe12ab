/*
 * Keeps a Boolean collapse status for each widget id in a session-held map, stored under a key
 * built from this class name; the map exists only while session failover is enabled.
 */
package com.calvitro.backoffice.services.impl;

import java.util.Map;
import java.util.Objects;

/**
 * The default service to cache collapse info.
 */
public class DefaultCollapseInfoService extends AbstractWidgetInfoService {

	private static final String SELECTED_COLLAPSE_STATUS = DefaultCollapseInfoService.class.getName() + "#collapseStatus";

	@Override
	public void saveSelectedInfo(final String widgetUId, final Object info) {
		final Boolean collapseStatus =  (Boolean)info;
		// A null status fails here, and a non-Boolean value already fails at the cast, so nothing
		// else is ever stored.
		Objects.requireNonNull(collapseStatus);
		storeInfoIntoCache(SELECTED_COLLAPSE_STATUS, widgetUId, collapseStatus);
	}

	@Override
	public boolean hasSelectedInfo(final String widgetUId, final Object info) {
		final Map storedCollapseStatus = getSelectedInfoCacheByType(SELECTED_COLLAPSE_STATUS);
		if (Objects.isNull(storedCollapseStatus))
		{
			return false;
		}

		// The info argument is not read; any stored status for the widget gives true, whether it
		// is true or false.
		final Boolean collapseStatus =  (Boolean)storedCollapseStatus.get(widgetUId);
		return Objects.nonNull(collapseStatus);
	}

	@Override
	protected String getWidgetInfoType()
	{
		return SELECTED_COLLAPSE_STATUS;
	}

}
