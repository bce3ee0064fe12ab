/*
 * Turns a HybrisSystemException into display text by looking up a ZK label and falls back to the
 * exception's own message when the label is blank or missing.
 */
package com.calvitro.oms.util;

import com.calvitro.oms.domain.exception.HybrisSystemException;

import org.apache.commons.lang.StringUtils;
import org.zkoss.util.resource.Labels;

public class DefaultExceptionLocalizationUtil implements ExceptionLocalizationUtil {

    public static final String PREFIX = "hybrisError.";
    public static final String ENTITY_NOT_FOUND = "entitynotfound";

    @Override
    public String getLocalizedMessage(final HybrisSystemException hybrisSystemException) {
        final String typeOfException = hybrisSystemException.getClass().getSimpleName();
        // The key comes from the exception's simple class name, so a FooException looks up
        // "hybrisError.FooException".
        String message = Labels.getLabel(PREFIX + typeOfException);
        if(StringUtils.isBlank(message)){
            message =  hybrisSystemException.getMessage();
        }
        return message;
    }

    @Override
    public String getLocalizedMessage(final HybrisSystemException hybrisSystemException, final String prefix){
        // The label key is fixed to "hybrisError.entitynotfound" for every exception type; the
        // result is the prefix, a space, then the message.
        String message = Labels.getLabel(PREFIX + ENTITY_NOT_FOUND);

        if(StringUtils.isBlank(message)){
            message = hybrisSystemException.getMessage();
        }
        return prefix+ " " + message;
    }
}
