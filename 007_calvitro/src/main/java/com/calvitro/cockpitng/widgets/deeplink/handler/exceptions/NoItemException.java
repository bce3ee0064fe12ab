/*
 * Checked exception with a fixed message, for when no item is found.
 */
package com.calvitro.cockpitng.widgets.deeplink.handler.exceptions;

public class NoItemException extends Exception
{
    private static final String MSG = "Cannot found any item.";

    public NoItemException()
    {
        super(MSG);
    }
}
