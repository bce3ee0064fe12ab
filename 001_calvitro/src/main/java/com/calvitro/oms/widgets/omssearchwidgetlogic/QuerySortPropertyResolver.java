/*
 * Contract for turning a type code and a qualifier into a sort property name.
 */
package com.calvitro.oms.widgets.omssearchwidgetlogic;

public interface QuerySortPropertyResolver {
    String resolveSortProperty(String typeCode, String qualifier);
}
