/*
 * Stand-in for the widget framework (not part of this project): an object with an id.
 */
package com.calvitro.cockpitng.core.model;

public interface Identifiable
{
	String getId();
}
