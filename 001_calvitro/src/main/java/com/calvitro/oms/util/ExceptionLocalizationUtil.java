/*
 * Contract for producing user-facing text for a HybrisSystemException, optionally preceded by a
 * caller-supplied prefix.
 */
package com.calvitro.oms.util;

import com.calvitro.oms.domain.exception.HybrisSystemException;

public interface ExceptionLocalizationUtil {

    String getLocalizedMessage(final HybrisSystemException hybrisSystemException);

    String getLocalizedMessage(final HybrisSystemException hybrisSystemException, final String prefix);
}
