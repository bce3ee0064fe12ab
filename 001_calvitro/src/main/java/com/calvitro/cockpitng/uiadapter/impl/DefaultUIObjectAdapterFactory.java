/*
 * Chooses an adapter by type code from a configured map and falls back to a default adapter for
 * codes that are not mapped. Both setters must be called before getAdapter, since map is
 * dereferenced without a null check.
 */
package com.calvitro.cockpitng.uiadapter.impl;

import com.calvitro.cockpitng.uiadapter.UIObjectAdapter;
import com.calvitro.cockpitng.uiadapter.UIObjectAdapterFactory;

import java.util.Map;

import org.springframework.beans.factory.annotation.Required;

public class DefaultUIObjectAdapterFactory implements UIObjectAdapterFactory {

    private UIObjectAdapter<Object, Object> defaultAdapter;
    private Map<String, UIObjectAdapter<Object, Object>> map;

    @Override
    public UIObjectAdapter<Object, Object> getAdapter(final String typeCode) {
        // A code that is present but mapped to null returns null rather than the default, because
        // presence is tested with containsKey.
        if (map.containsKey(typeCode)) {
            return map.get(typeCode);
        }
        return defaultAdapter;
    }

    @Required
    public void setDefaultAdapter(final UIObjectAdapter<Object, Object> defaultAdapter) {
        this.defaultAdapter = defaultAdapter;
    }

    @Required
    public void setMap(final Map<String, UIObjectAdapter<Object, Object>> map) {
        this.map = map;
    }
}
