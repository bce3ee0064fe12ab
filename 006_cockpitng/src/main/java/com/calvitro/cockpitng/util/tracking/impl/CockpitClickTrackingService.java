package com.calvitro.cockpitng.util.tracking.impl;

import com.calvitro.cockpitng.core.util.CockpitProperties;
import com.calvitro.cockpitng.util.tracking.ClickTrackingModel;
import com.calvitro.cockpitng.util.tracking.ClickTrackingService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.util.Clients;

/**
 * The default implementation of click tracking service. It evaluates a client-side script that sends the click data to
 * the tracking backend.
 */
public class CockpitClickTrackingService implements ClickTrackingService
{

	private static final Logger LOG = LoggerFactory.getLogger(CockpitClickTrackingService.class);


	private static final String CLICK_TRACKING_PROPERTY = "cockpitng.global.click.tracking.enabled";

	/**
	 * The placeholder is wrapped in single quotes, so the escaped array text must not contain a
	 * raw quote or backslash.
	 */
	private static final String JS_FUNCTION_PATTERN = "sendTrackingRequest('%s')";

	private CockpitProperties cockpitProperties;


	@Override
	public void sendRequest(final ClickTrackingModel clickModel)
	{
		// Define if the tracking service should be enabled.
		if (!isClickTrackingEnabled())
		{
			LOG.debug("Click tracking is disabled, ignore this request {}", clickModel);
			return;
		}

		// The three fields become a JSON-like array text, e.g. ["Login_Type","Single
		// Sign-On","tracking.logintype.sso"].
		final String scriptString = String.format(JS_FUNCTION_PATTERN,
				String.format("[\"%s\",\"%s\",\"%s\"]", escapeValue(clickModel.getTargetName()), escapeValue(clickModel.getItemLabel()),
						escapeValue(clickModel.getItemI18nKey())));
		// Failures are only logged, so a tracking error never reaches the caller.
		try
		{
			// Let the client-side script send the tracking request.
			Clients.evalJavaScript(scriptString);

			LOG.debug("Client to execute script: {}", scriptString);
		}
		catch (final RuntimeException e)
		{
			LOG.error("Execute script error!", e);
		}
	}

	/**
	 * Define if tracking is enabled based on the tracking configuration flag.
	 *
	 * @return true if tracking is enabled else false
	 */
	@Override
	public boolean isClickTrackingEnabled()
	{
		// Tracking is off when the property is absent.
		return this.getCockpitProperties().getBoolean(CLICK_TRACKING_PROPERTY, false);
	}

	private static String escapeValue(final String value)
	{
		// A null field is sent as the text "null".
		final String text = String.valueOf(value);
		final StringBuilder result = new StringBuilder(text.length());
		for (final char c : text.toCharArray())
		{
			// Letters and digits, including non-ASCII ones, pass through unescaped.
			if (Character.isLetterOrDigit(c) || " .,-_:;()/".indexOf(c) >= 0)
			{
				result.append(c);
			}
			else
			{
				result.append(String.format("\\\\u%04x", (int) c));
			}
		}
		return result.toString();
	}

	public void setCockpitProperties(final CockpitProperties cockpitProperties)
	{
		this.cockpitProperties = cockpitProperties;
	}

	protected CockpitProperties getCockpitProperties()
	{
		return this.cockpitProperties;
	}

}
