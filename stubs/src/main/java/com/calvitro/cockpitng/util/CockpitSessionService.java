/*
 * Stand-in for the widget framework (not part of this project): session attributes (bean "cockpitSessionService").
 */
package com.calvitro.cockpitng.util;

public interface CockpitSessionService
{
	/**
	 * @return the attribute of the current user session, or null
	 */
	Object getAttribute(String name);

	void setAttribute(String name, Object value);

	/**
	 * @return whether widget state may be kept in the HTTP session (so it survives a page reload)
	 */
	boolean isEnabled4HttpSessionFailover();
}
