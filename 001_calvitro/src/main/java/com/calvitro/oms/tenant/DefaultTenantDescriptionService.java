/*
 * Caches localized tenant preference descriptions per preference key in a concurrent map, and
 * loads them from the UI preference facade on the first lookup of a key. A lookup returns the text
 * for the requested locale, or the English entry when that text is blank or absent.
 * updateDescriptions replaces a key's cached map without going to the facade. The facade must be
 * set through its setter before the first uncached lookup.
 */
package com.calvitro.oms.tenant;

import com.calvitro.oms.domain.exception.HybrisSystemException;
import com.calvitro.oms.ui.api.preference.LocalizedString;
import com.calvitro.oms.ui.api.preference.UiPreferenceFacade;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;

public class DefaultTenantDescriptionService implements TenantDescriptionService {

    /**
     * Shared across threads; getTenantDescriptionMap hands out this same instance, so callers see
     * and can change the cache.
     */
    private final Map<String, Map<Locale, String>> tenantDescriptionMap = new ConcurrentHashMap<>();

    private UiPreferenceFacade preferenceInternalFacade;

    @Override
    public String getDescriptionById(final String tenantPreferenceKey, final Locale locale) {

        final Map<Locale, String> savedLocalizedDescriptionMap = this.tenantDescriptionMap.get(tenantPreferenceKey);

        if (savedLocalizedDescriptionMap != null) {
            // The fallback is taken for blank text too: a French entry of "  " returns the English
            // entry, which may itself be null.
            return StringUtils.isNotBlank(savedLocalizedDescriptionMap.get(locale))
                  ? savedLocalizedDescriptionMap.get(locale) :
                  savedLocalizedDescriptionMap.get(Locale.ENGLISH);
        }

        try {
            final LocalizedString localizedDescriptions = preferenceInternalFacade
                  .getLocalizedTenantPreferenceDescription(tenantPreferenceKey);
            final Map<Locale, String> localizedDescriptionsMap = localizedDescriptions.getLocaleStringMap();

            // The map is cached before the locale is chosen, so every locale of this key is served
            // from the cache afterwards.
            this.tenantDescriptionMap.put(tenantPreferenceKey, localizedDescriptionsMap);
            return StringUtils.isNotBlank(localizedDescriptionsMap.get(locale)) ? localizedDescriptionsMap.get(locale) :
                  localizedDescriptionsMap.get(Locale.ENGLISH);

        }
        catch (final HybrisSystemException hybrisSystemException) {
            // A facade failure caches nothing, so the next call for this key asks the facade
            // again.
            return null;
        }
    }

    @Override
    public void updateDescriptions(final String tenantPreferenceKey, final Map<Locale, String> localizedDescriptionsMap) {
        this.tenantDescriptionMap.put(tenantPreferenceKey, localizedDescriptionsMap);
    }

    public Map<String, Map<Locale, String>> getTenantDescriptionMap() {
        return tenantDescriptionMap;
    }

    public void setPreferenceInternalFacade(final UiPreferenceFacade preferenceInternalFacade) {
        this.preferenceInternalFacade = preferenceInternalFacade;
    }


}
