/* Stand-in for the widget framework (not part of this project): the login-time information of the login page; here only a type that the program extends. */
package com.calvitro.cockpitng.handler.login;

public interface LoginInformationHandler
{
}
