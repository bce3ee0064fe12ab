package com.calvitro.cockpitng.service;

import com.calvitro.cockpitng.handler.login.LoginInformationHandler;

/**
 * @deprecated use {@link com.calvitro.cockpitng.handler.login.LoginInformationHandler} instead.
 */
@Deprecated
public interface LoginInformationService extends LoginInformationHandler
{

}
