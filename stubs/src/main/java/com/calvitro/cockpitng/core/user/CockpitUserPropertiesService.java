/* Stand-in for the widget framework (not part of this project): the properties of a user. */
package com.calvitro.cockpitng.core.user;

import java.util.Map;

public interface CockpitUserPropertiesService
{
	Map<String, String> getUserProperties(String userId);
}
