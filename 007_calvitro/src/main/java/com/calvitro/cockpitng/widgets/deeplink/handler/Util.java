/*
 * Static helpers for deep link handlers: a prefix check on bookmark text and a parser for URL
 * query parameters. The prefix comes from the cockpit properties, fetched lazily from the Spring
 * context unless set through the setter.
 */
package com.calvitro.cockpitng.widgets.deeplink.handler;

import com.calvitro.cockpitng.core.util.CockpitProperties;
import com.calvitro.cockpitng.util.BackofficeSpringUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.event.BookmarkEvent;

/**
 * Util for deep link process.
 */
public final class Util
{

	private static final Logger LOG = LoggerFactory.getLogger(Util.class);

	/**
	 * Static and shared; null until the setter runs or the first prefix lookup fetches the bean.
	 */
	private static CockpitProperties cockpitProperties;

	private static final String PROPERTY_DEEPLINK_PREFIX = "deeplink.prefix";
	private static final String DEFAULT_DEEPLINK_PREFIX = "sap";

	private Util()
	{

	}

	/**
	 * Blank bookmarks never match; otherwise surrounding spaces are trimmed, so with prefix p and
	 * pattern open, " popen?x=1" matches.
	 */
	public static boolean isStartWithPattern(final BookmarkEvent event, final String pattern)
	{

		return StringUtils.isNotBlank(event.getBookmark())
				&& event.getBookmark().trim().startsWith(String.format("%s%s", getDeepLinkPrefix(), pattern));
	}

	private static String getDeepLinkPrefix()
	{
		if (cockpitProperties == null)
		{
			cockpitProperties = BackofficeSpringUtil.getBean("cockpitProperties");
		}

		final String prefix = cockpitProperties.getProperty(PROPERTY_DEEPLINK_PREFIX);
		// Falls back to the default prefix only when the property is missing.
		return prefix == null ? DEFAULT_DEEPLINK_PREFIX : prefix;
	}

	/**
	 * Get query string(url) parameters
	 *
	 * @param url deeplink
	 *
	 * @return query params
	 */
	public static Map<String, String> getUrlQueryParams(final String url)
	{
		// Everything after the first question mark is split on ampersands; with no question mark,
		// indexOf gives -1 and the whole string is parsed. For "x?a=1&b&c=2=3" the map holds a=1
		// and c=2, and b is only logged.
		final String[] parameters = url.substring(url.indexOf("?") + 1).split("&");
		final Map<String, String> params = new HashMap<>();
		for (int i = 0; i < parameters.length; i++)
		{
			final String[] values = parameters[i].split("=");
			if (values.length > 1)
			{
				params.put(values[0], values[1]);
			}
			else if (values.length > 0)
			{
				LOG.warn("Cannot parse url parameter for deep link: {}", values[0]);
			}
		}

		return params;
	}

	public static CockpitProperties getCockpitProperties()
	{
		return cockpitProperties;
	}

	public static void setCockpitProperties(final CockpitProperties cockpitProperties)
	{
		Util.cockpitProperties = cockpitProperties;
	}

}
