/*
 * Names the actions that can be applied to a shipment.
 */
package com.calvitro.oms.util;

public enum ShipmentActionConstants {
      CANCEL, DECLINE, CONFIRM, SPLIT_OLQ, SPLIT_QUANTITIES, REALLOCATE, STATUS_UPDATE
}
