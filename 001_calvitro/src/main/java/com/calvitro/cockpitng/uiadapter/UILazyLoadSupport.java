/*
 * Defers producing a value until load() is called.
 */
package com.calvitro.cockpitng.uiadapter;

public interface UILazyLoadSupport {
    Object load();
}
