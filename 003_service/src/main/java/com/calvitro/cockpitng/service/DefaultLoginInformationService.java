/*
 * Keeps the deprecated service type usable by extending the handler implementation and adding the
 * old interface, so callers typed to either get the handler's behavior.
 */
package com.calvitro.cockpitng.service;

import com.calvitro.cockpitng.core.util.impl.TypedSettingsMap;
import com.calvitro.cockpitng.handler.login.impl.DefaultLoginInformationHandler;

import java.io.Serializable;

/**
 * Default implementation of {@link LoginInformationService}
 * @deprecated use {@link com.calvitro.cockpitng.handler.login.impl.DefaultLoginInformationHandler} instead.
 */
@Deprecated
public class DefaultLoginInformationService extends DefaultLoginInformationHandler implements LoginInformationService, Serializable
{
	/**
	 * Passes the settings map straight to the handler; this class keeps no state of its own.
	 */
	public DefaultLoginInformationService(final TypedSettingsMap loginTimeInformation)
	{
		super(loginTimeInformation);
	}


}
