package com.calvitro.cockpitng.util.tracking.login;

/**
 * Track the user login behavior.
 */
public interface LoginTrackingService
{
	/**
	 * Sets the type of the current login.
	 *
	 * @param loginType
	 *           type of the login
	 */
	void setLoginType(LoginType loginType);

	/**
	 * Tracks the current login type, if it has not been tracked yet.
	 */
	void trackingLoginType();
}
