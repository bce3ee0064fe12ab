/*
 * Identity adapter that returns each object and the very same collection instance unchanged, so
 * later changes to the source stay visible to callers.
 */
package com.calvitro.cockpitng.uiadapter.impl;

import com.calvitro.cockpitng.uiadapter.UIObjectAdapter;

import java.util.Collection;

public class DefaultObjectAdapter implements UIObjectAdapter<Object, Object> {

    @Override
    public Collection<Object> convertCollection(final Collection<Object> objects) {
        return objects;
    }

    @Override
    public Object convertItem(final Object object) {
        return object;
    }
}
