/*
 * Contract for looking up a tenant preference description by locale and replacing its localized
 * descriptions.
 */
package com.calvitro.oms.tenant;

import java.util.Locale;
import java.util.Map;

public interface TenantDescriptionService {

    String getDescriptionById(String tenantPreferenceKey, final Locale locale);

    void updateDescriptions(String tenantPreferenceKey, Map<Locale, String> localizedDescriptionsMap);
}
