/*
 * Picks the adapter to use for a given type code.
 */
package com.calvitro.cockpitng.uiadapter;

public interface UIObjectAdapterFactory {

    public <T, K> UIObjectAdapter<T, K> getAdapter(String typeCode);

}
