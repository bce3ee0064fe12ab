package com.calvitro.cockpitng.services.format;

/**
 * Provides formatting functions for given object. Knows how to serialize object to string based on provided
 * pattern.
 */
public interface ObjectFormatterService {

    /**
     * Formats object based on provided pattern.
     *
     * @param obj     object to format
     * @param pattern expected pattern
     * @return formatted object
     */
    String format(Object obj, String pattern);

    /**
     * Formats object using default pattern.
     *
     * @param obj object to format
     * @return formatted object
     */
    String format(Object obj);
}
