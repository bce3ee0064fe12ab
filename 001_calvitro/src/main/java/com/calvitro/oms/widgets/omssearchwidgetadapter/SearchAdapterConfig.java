/*
 * Holds a fixed type code and an optional attribute map, which together drive the initial search
 * query built for a navigation node.
 */
package com.calvitro.oms.widgets.omssearchwidgetadapter;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SearchAdapterConfig {
    private Map<String, Object> attributes;
    private final String typeCode;

    public SearchAdapterConfig(String typeCode) {
        this.typeCode = typeCode;
    }

    public Object getAttribute(String key) {
        Object ret = null;
        if (StringUtils.isNotBlank(key)) {
            // Blank keys return null before the map is read. Other keys need the attributes to
            // have been set, so callers check hasAttribute first, which returns false when they
            // were not.
            ret = attributes.get(key);
        }
        return ret;
    }

    /**
     * @return the typeCode
     */
    public String getTypeCode() {
        return typeCode;
    }

    public boolean hasAttribute(String key) {
        return (attributes != null) && attributes.containsKey(key);
    }

    /**
     * @param attributes
     *            the attributes to set
     */
    public void setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }

}
