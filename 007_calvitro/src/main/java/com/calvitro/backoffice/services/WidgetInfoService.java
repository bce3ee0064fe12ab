package com.calvitro.backoffice.services;

/**
 * The service to store and operate the data for widget info like navigation info, collapse/expand info.
 */
public interface WidgetInfoService {

	/**
	 * Save a value into the cache by unique key widgetUId
	 * @param widgetUId The key of the value
	 * @param info The value of the value
	 */
	void saveSelectedInfo(String widgetUId, Object info);

	/**
	 * Check if the value of a key in the cache is same with the given info value
	 * @param widgetUId The key of value in the cache
	 * @param info The info value used to compare
	 * @return true if the value of a key in the cache is the same with the info value, otherwise return false
	 */
	boolean hasSelectedInfo(String widgetUId, Object info);

	/**
	 * Get the value of a key in the cache
	 * @param widgetUId The key of the value
	 * @return The value of the key
	 */
	Object getSelectedInfo(String widgetUId);

	/**
	 * Remove the key and value pair in cache by a unique key
	 * @param widgetUId The key of the value to be removed
	 * @return true if the value is removed, otherwise return false
	 */
	boolean removeSelectedInfo(String widgetUId);
}
