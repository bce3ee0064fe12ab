/* Stand-in for the widget framework (not part of this project): the current user. The program has no login, so every session works as the configured user. */
package com.calvitro.cockpitng.core.user.impl;

import com.calvitro.cockpitng.core.user.CockpitUserService;

public class DefaultCockpitUserService implements CockpitUserService
{
	private String currentUser = "admin";

	@Override
	public String getCurrentUser()
	{
		return currentUser;
	}

	public void setCurrentUser(final String currentUser)
	{
		this.currentUser = currentUser;
	}
}
