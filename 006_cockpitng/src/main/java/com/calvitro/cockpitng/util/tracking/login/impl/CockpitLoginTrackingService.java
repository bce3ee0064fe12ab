/*
 * Remembers the kind of the latest login and reports it once through the click tracking service. A
 * caller first sets the type and then calls the tracking method. That call builds an i18n key from
 * the type name, looks up its label, and sends both under the fixed target name. It then clears
 * the type, so later calls only log at debug level.
 */
package com.calvitro.cockpitng.util.tracking.login.impl;

import com.calvitro.cockpitng.util.tracking.ClickTrackingModel;
import com.calvitro.cockpitng.util.tracking.ClickTrackingService;
import com.calvitro.cockpitng.util.tracking.login.LoginTrackingService;
import com.calvitro.cockpitng.util.tracking.login.LoginType;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.util.resource.Labels;

/**
 * The default implementation of <code>LoginTrackingService</code>.
 */
public class CockpitLoginTrackingService implements LoginTrackingService
{
	private static final Logger LOG = LoggerFactory.getLogger(CockpitLoginTrackingService.class);

	private static final String LABEL_LOGIN_TYPE_PATTERN = "tracking.logintype.%s";
	private static final String LOGIN_TYPE = "Login_Type";

	private LoginType currentLoginType;
	private ClickTrackingService clickTrackingService;

	@Override
	public void setLoginType(final LoginType loginType)
	{
		this.currentLoginType = loginType;
	}

	@Override
	public void trackingLoginType()
	{
		if (getCurrentLoginType() != null)
		{
			// For example, SSO gives the key tracking.logintype.sso. Lower-casing uses the English
			// locale, so the key does not change with the JVM's default locale.
			final String labelI18nKey = String.format(LABEL_LOGIN_TYPE_PATTERN, getCurrentLoginType().name().toLowerCase(Locale.ENGLISH));
			getClickTrackingService().sendRequest(new ClickTrackingModel(LOGIN_TYPE, Labels.getLabel(labelI18nKey), labelI18nKey));

			// After the login info has been tracked, set current login type should be NULL.
			setLoginType(null);
		}
		else
		{
			LOG.debug("Current login info has been tracked!");
		}
	}

	public void setClickTrackingService(final ClickTrackingService clickTrackingService)
	{
		this.clickTrackingService = clickTrackingService;
	}

	protected ClickTrackingService getClickTrackingService()
	{
		return clickTrackingService;
	}

	/**
	 * @return the currentLoginType
	 */
	protected LoginType getCurrentLoginType()
	{
		return currentLoginType;
	}

}
