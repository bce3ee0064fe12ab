/* Stand-in for the widget framework (not part of this project): holds the login-time information settings. */
package com.calvitro.cockpitng.handler.login.impl;

import com.calvitro.cockpitng.core.util.impl.TypedSettingsMap;
import com.calvitro.cockpitng.handler.login.LoginInformationHandler;

public class DefaultLoginInformationHandler implements LoginInformationHandler
{
	private final transient TypedSettingsMap loginTimeInformation;

	public DefaultLoginInformationHandler(final TypedSettingsMap loginTimeInformation)
	{
		this.loginTimeInformation = loginTimeInformation;
	}

	public TypedSettingsMap getLoginTimeInformation()
	{
		return loginTimeInformation;
	}
}
