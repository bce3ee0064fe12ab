/*
 * Converts domain objects V into UI objects T, singly or in bulk.
 */
package com.calvitro.cockpitng.uiadapter;

import java.util.Collection;

public interface UIObjectAdapter<T, V> {

    public Collection<T> convertCollection(Collection<V> domainObjects);

    public T convertItem(V domainObject);


}
