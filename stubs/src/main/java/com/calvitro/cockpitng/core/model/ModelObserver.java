/*
 * Stand-in for the widget framework (not part of this project): an observer of a widget model value.
 */
package com.calvitro.cockpitng.core.model;

@FunctionalInterface
public interface ModelObserver
{
	void modelChanged();
}
