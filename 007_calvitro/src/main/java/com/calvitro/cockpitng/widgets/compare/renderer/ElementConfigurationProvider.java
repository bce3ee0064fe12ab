/*
 * Declares how a compare view widget gets its compare view configuration for a named context, and
 * exposes the cockpit configuration service behind that lookup.
 */
package com.calvitro.cockpitng.widgets.compare.renderer;

import com.calvitro.cockpitng.config.compareview.jaxb.CompareView;
import com.calvitro.cockpitng.core.config.CockpitConfigurationException;
import com.calvitro.cockpitng.core.config.CockpitConfigurationService;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;

public interface ElementConfigurationProvider
{

	CompareView getConfiguration(final WidgetInstanceManager wim, final String configurationCtxName) throws CockpitConfigurationException;

	CockpitConfigurationService getCockpitConfigurationService();

}
