/*
 * Trims a loaded list view configuration to the attributes a tenant has enabled. After load, the
 * tenant preferences of type preftype_attribute are fetched once, then each property sitting
 * directly in the root group is checked against them by its name, and removed when a matching
 * preference is disabled. The preference facade must be set before adaptAfterLoad runs.
 */
package com.calvitro.cockpitng.config.impl;

import com.calvitro.cockpitng.config.listview.jaxb.ListView;
import com.calvitro.cockpitng.config.listview.jaxb.ListviewGroup;
import com.calvitro.cockpitng.config.listview.jaxb.ListviewProperty;
import com.calvitro.cockpitng.core.config.CockpitConfigurationAdapter;
import com.calvitro.cockpitng.core.config.CockpitConfigurationException;
import com.calvitro.cockpitng.core.config.ConfigContext;
import com.calvitro.oms.api.preference.PreferenceFacade;
import com.calvitro.oms.domain.preference.TenantPreference;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Implementation of {@link CockpitConfigurationAdapter} which performs post processing of OLQ attributes listview configurations.
 * Attributes which should not be shown in attribute catalog are removed from the listview configuration.
 *
 */
public class OLQAttributesListviewConfigAdapter implements CockpitConfigurationAdapter<ListView>
{
	public static final String PREFTYPE_ATTRIBUTE = "preftype_attribute";

	private PreferenceFacade preferenceFacade;

	@Override
	public Class<ListView> getSupportedType()
	{
		return ListView.class;
	}

	@Override
	public ListView adaptAfterLoad(final ConfigContext context, final ListView config) throws CockpitConfigurationException
	{
		final ListviewGroup root = config.getGroup();
		if (root != null)
		{
			final List<TenantPreference> tenantPreferences = preferenceFacade.findAllTenantPreferencesByType(PREFTYPE_ATTRIBUTE);
			// An explicit iterator lets entries be removed during the loop; since the list is the
			// group's live list, removal changes the returned config itself.
			final Iterator<Object> propertyOrCustomOrGroupIterator = root.getPropertyOrCustomOrGroup().iterator();
			while (propertyOrCustomOrGroupIterator.hasNext())
			{
				final Object obj = propertyOrCustomOrGroupIterator.next();
				// Only direct property entries are checked; custom columns and nested groups stay
				// untouched.
				if (obj instanceof ListviewProperty)
				{
					if (!tenantPreferenceAttributeConfigIsEnabled(tenantPreferences, (ListviewProperty) obj))
					{
						propertyOrCustomOrGroupIterator.remove();
					}
				}
			}
		}
		return config;
	}

	private boolean tenantPreferenceAttributeConfigIsEnabled(final List<TenantPreference> tenantPreferences,
															 final ListviewProperty listviewProperty)
	{
		for (final TenantPreference tenantPreference : tenantPreferences)
		{
			// The column name, not the qualifier, is compared, and the first matching preference
			// decides: a property named "color" meeting a "color" preference that is disabled
			// returns false.
			if (StringUtils.equals(tenantPreference.getProperty(), listviewProperty.getName()))
			{
				return tenantPreference.getEnabled();
			}
		}
		// With no matching preference the property is kept.
		return true;
	}

	@Override
	public ListView adaptBeforeStore(final ConfigContext context, final ListView config) throws CockpitConfigurationException
	{
		// Stored configs pass through unchanged, so removed attributes are not restored.
		return config;
	}

	public void setPreferenceFacade(final PreferenceFacade preferenceFacade)
	{
		this.preferenceFacade = preferenceFacade;
	}
}
