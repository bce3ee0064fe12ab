/* Stand-in for the widget framework (not part of this project): who the current user is. */
package com.calvitro.cockpitng.core.user;

public interface CockpitUserService
{
	/**
	 * @return the id of the current user
	 */
	String getCurrentUser();
}
