/*
 * Resolves a sort property name from a per-type map that links qualifiers to enum constants, and
 * returns the constant's name.
 */
package com.calvitro.oms.widgets.omssearchwidgetlogic;

import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class DefaultQuerySortPropertyResolver implements QuerySortPropertyResolver {

    private Map<String, Map<String, ? extends Enum>> sortPropertyMapping;

    @Override
    public String resolveSortProperty(String typeCode, String qualifier) {
        String ret = null;
        // Null is returned for a blank type code or qualifier, an unset or empty mapping, an
        // unknown type, or an unmapped qualifier.
        if (StringUtils.isBlank(typeCode) || StringUtils.isBlank(qualifier)) {
            return ret;
        }

        if (MapUtils.isNotEmpty(sortPropertyMapping)) {
            Map<String, ? extends Enum> typeSortProperties = sortPropertyMapping.get(typeCode);
            if (MapUtils.isNotEmpty(typeSortProperties)) {
                Enum sorting = typeSortProperties.get(qualifier);
                // A qualifier mapped to an enum constant named CODE yields the string "CODE".
                ret = sorting == null ? null : sorting.name();
            }
        }
        return ret;
    }

    /**
     * @param sortPropertyMapping the sortPropertyMapping to set
     */
    public void setSortPropertyMapping(Map<String, Map<String, ? extends Enum>> sortPropertyMapping) {
        this.sortPropertyMapping = sortPropertyMapping;
    }

}
