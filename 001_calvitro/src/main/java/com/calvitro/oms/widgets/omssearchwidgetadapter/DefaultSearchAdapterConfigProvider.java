/*
 * Looks up search adapter configurations by code in a map injected through the setter. A code with
 * no entry yields null.
 */
package com.calvitro.oms.widgets.omssearchwidgetadapter;

import java.util.Map;

public class DefaultSearchAdapterConfigProvider implements SearchAdapterConfigProvider {
    private Map<String, SearchAdapterConfig> searchAdapterConfigs;

    @Override
    public SearchAdapterConfig getSearchAdapterConfig(String code) {
        // The map must be set before the first lookup.
        return searchAdapterConfigs.get(code);
    }

    /**
     * @param searchAdapterConfigs
     *            the searchAdapterConfigs to set
     */
    public void setSearchAdapterConfigs(Map<String, SearchAdapterConfig> searchAdapterConfigs) {
        this.searchAdapterConfigs = searchAdapterConfigs;
    }

}
