/*
 * Bulk conversion in which subclasses supply only convertItem, which is applied to each element in
 * iteration order to build a new list of the same size.
 */
package com.calvitro.cockpitng.uiadapter.impl;

import com.calvitro.cockpitng.uiadapter.UIObjectAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseUIObjectAdapter<T, V> implements UIObjectAdapter<T, V> {

    @Override
    public Collection<T> convertCollection(final Collection<V> domainObjects) {
        final List<T> res = new ArrayList<>();
        for (final V domainObject : domainObjects) {
            res.add(convertItem(domainObject));
        }
        return res;
    }



}
