/* Stand-in for the widget framework (not part of this project): user properties, kept per user id in a map set from Spring. */
package com.calvitro.cockpitng.core.user.impl;

import com.calvitro.cockpitng.core.user.CockpitUserPropertiesService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DefaultCockpitUserPropertiesService implements CockpitUserPropertiesService
{
	private Map<String, Map<String, String>> userProperties = new HashMap<>();

	/**
	 * @return the user's properties; empty for a user without any
	 */
	@Override
	public Map<String, String> getUserProperties(final String userId)
	{
		final Map<String, String> properties = userProperties.get(userId);
		return properties == null ? Collections.emptyMap() : properties;
	}

	public Map<String, Map<String, String>> getUserProperties()
	{
		return userProperties;
	}

	public void setUserProperties(final Map<String, Map<String, String>> userProperties)
	{
		this.userProperties = userProperties;
	}
}
