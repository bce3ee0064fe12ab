/*
 * Stand-in for the widget framework (not part of this project): the sign-in. The program has no login page: a ZK
 * session is signed in as the current user of cockpitUserService when its first start page is rendered (no
 * credentials are checked), with the browser's locale as the session's preferred locale, and, as the framework does
 * when a user's session starts, its login is then tracked by the bean loginTrackingService (login type DEFAULT).
 */
package com.calvitro.cockpitng.core.user.impl;

import com.calvitro.cockpitng.core.user.CockpitUserService;
import com.calvitro.cockpitng.util.BackofficeSpringUtil;
import com.calvitro.cockpitng.util.tracking.login.LoginTrackingService;
import com.calvitro.cockpitng.util.tracking.login.LoginType;

import org.zkoss.util.Locales;
import org.zkoss.web.Attributes;
import org.zkoss.zk.ui.Session;

public final class SessionSignIn
{
	/** Session attribute: the id of the signed-in user. */
	public static final String SIGNED_IN_USER = "signedInUser";

	private SessionSignIn()
	{
	}

	/**
	 * Signs the session in, unless it already is.
	 */
	public static void signIn(final Session session)
	{
		if (session.getAttribute(SIGNED_IN_USER) != null)
		{
			return;
		}
		final CockpitUserService userService = BackofficeSpringUtil.getBean("cockpitUserService");
		session.setAttribute(SIGNED_IN_USER, userService.getCurrentUser());
		// the UI locale of the session, as the sign-in of the framework sets it (here: the browser's)
		session.setAttribute(Attributes.PREFERRED_LOCALE, Locales.getCurrent());
		final LoginTrackingService loginTrackingService = BackofficeSpringUtil.getBean("loginTrackingService");
		// the service keeps the login type until it is tracked: one sign-in at a time
		synchronized (loginTrackingService)
		{
			loginTrackingService.setLoginType(LoginType.DEFAULT);
			loginTrackingService.trackingLoginType();
		}
	}
}
