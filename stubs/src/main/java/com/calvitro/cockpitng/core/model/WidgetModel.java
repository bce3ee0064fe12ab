/*
 * Stand-in for the widget framework (not part of this project): the model of one widget instance.
 */
package com.calvitro.cockpitng.core.model;

/**
 * Values of one widget by key. A key may be a dotted path ("toEdit.name"): the first part names a model value, the
 * rest a property path inside it (bean properties or map keys).
 */
public interface WidgetModel
{
	/**
	 * @return the value at the path, or null when it is absent or not of the given type
	 */
	<T> T getValue(String path, Class<T> type);

	/**
	 * Sets the value at the path and tells the observers of that path (and of the paths above and below it).
	 */
	void setValue(String path, Object value);

	void addObserver(String path, ModelObserver observer);

	void removeAllObservers();
}
