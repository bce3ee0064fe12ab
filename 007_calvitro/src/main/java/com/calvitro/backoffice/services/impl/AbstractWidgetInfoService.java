package com.calvitro.backoffice.services.impl;

import com.calvitro.backoffice.services.WidgetInfoService;
import com.calvitro.cockpitng.util.BackofficeSpringUtil;
import com.calvitro.cockpitng.util.CockpitSessionService;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The abstract way to cache widget info.
 */
public abstract class AbstractWidgetInfoService implements WidgetInfoService, Serializable {
	/**
	 * Not serialized with the service; after deserialization it is null, and the getter looks it
	 * up from Spring again.
	 */
	protected transient CockpitSessionService cockpitSessionService;

	@Override
	public Object getSelectedInfo(final String widgetUId) {
		final Map selectedInfoCache = getSelectedInfoCacheByType(getWidgetInfoType());
		return Objects.nonNull(selectedInfoCache) ? selectedInfoCache.get(widgetUId) : null;
	}

	@Override
	public boolean removeSelectedInfo(final String widgetUId) {
		final Map selectedInfoCache = getSelectedInfoCacheByType(getWidgetInfoType());
		if (Objects.nonNull(selectedInfoCache))
		{
			// True reports only that the cache exists, whether or not the key had an entry.
			selectedInfoCache.remove(widgetUId);
			return true;
		}

		return false;
	}

	/**
	 * Get the type used to save the value into the cache
	 * @return The widget info type
	 */
	protected abstract String getWidgetInfoType();

	/**
	 * Get the backoffice cockpit session service
	 * @return The backoffice cockpit session service
	 */
	protected CockpitSessionService getCockpitSessionService() {
		// Lazy lookup also covers the transient field being null after the service was
		// deserialized.
		if (Objects.isNull(cockpitSessionService)) {
			cockpitSessionService = BackofficeSpringUtil.getBean("cockpitSessionService");
		}

		return cockpitSessionService;
	}

	/**
	 * Get the cache map stored in the session for the given info type, creating it if absent
	 *
	 * @param selectedInfoType The type of the info values
	 * @return The cache map, or null if http session failover is disabled
	 */
	protected Map getSelectedInfoCacheByType(final String selectedInfoType) {
		// With failover disabled nothing is cached, so getSelectedInfo returns null and
		// removeSelectedInfo returns false.
		if(!getCockpitSessionService().isEnabled4HttpSessionFailover()){
			return null;
		}

		Map selectedInfoCache = null;
		final Object value = getCockpitSessionService().getAttribute(selectedInfoType);
		if (Objects.isNull(value)) {
			// Created once per session and info type, then reused through the session attribute.
			// ConcurrentHashMap rejects null keys and values, so a null widgetUId or value throws
			// NullPointerException.
			selectedInfoCache = new ConcurrentHashMap();
			getCockpitSessionService().setAttribute(selectedInfoType, selectedInfoCache);
		} else {
			selectedInfoCache = (Map) value;
		}
		return selectedInfoCache;
	}


	/**
	 * Put the info value into the cache
	 *
	 * @param selectedInfoType The type of the info value
	 * @param widgetUId The unique key in the cache
	 * @param infoValue The info value to be stored
	 */
	protected void storeInfoIntoCache(final String selectedInfoType, final String widgetUId, final Object infoValue) {
		if(!getCockpitSessionService().isEnabled4HttpSessionFailover()){
			return;
		}

		final Map selectedInfoCache = getSelectedInfoCacheByType(selectedInfoType);
		// Cannot be null here: the same failover check already passed, and the lookup otherwise
		// always returns a map.
		Objects.requireNonNull(selectedInfoCache).put(widgetUId, infoValue);
	}

}
