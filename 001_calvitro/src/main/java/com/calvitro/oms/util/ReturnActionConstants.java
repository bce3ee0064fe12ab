/*
 * Names the actions that can be taken on a return.
 */
package com.calvitro.oms.util;

public enum ReturnActionConstants {
    AUTO_REFUND, MANUAL_REFUND, UPDATE, CANCEL, TAX_FIXED, REVIEW
}
