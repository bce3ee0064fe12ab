/*
 * Contract for finding a search adapter configuration by its lookup code.
 */
package com.calvitro.oms.widgets.omssearchwidgetadapter;

public interface SearchAdapterConfigProvider {
    SearchAdapterConfig getSearchAdapterConfig(String code);
}
