/*
 * Holds the property names that admin view controllers bind to, grouped by controller. The class
 * is final and has only a private constructor, so it serves purely as a namespace of string
 * constants. Several values are short generic words, so a name used in one group must not be
 * reused with another meaning in the same view.
 */
package com.calvitro.oms.util.admin;

public final class BinderConstants {
   /**
    * Binding names for the unassigned and assigned sourcing strategy lists; the constant names and
    * values differ in wording.
    */
   public static final String SOURCING_UNASSIGNED_LIST = "unAssignedStrategiesList";
   public static final String SOURCING_ASSIGNED_LIST = "assignedStrategiesList";

   // - - - - - - - - - - - - - - - - - -ShipmentAtsAssignController - - - - - - - - - - - - - - - - - -
   public static final String ORDER_LEVEL = "currentLevel";
   public static final String ATS_THRESHOLD = "threshold";
   public static final String ATS_ID = "atsId";
   public static final String ATS_NAME = "atsName";
   public static final String ATS_DESCRIPTION = "atsDescription";
   public static final String ATS_FORMULA_LIST = "formulaList";
   /**
    * Indexes of the formulas selected in the list bound under "formulaList".
    */
   public static final String ATS_SELECTED_INDEXES = "selectedIndexesList";

   // - - - - - - - - - - - - - - - - - TenantPreferencesController- - - - - - - - - - - - - - - - - -
   public static final String TENANT_PREFERENCES = "preferences";

   // - - - - - - - - - - - - - - - - - OrderLifecycleController- - - - - - - - - - - - - - - - - -
   public static final String OLQ_STATUS_LIST = "olqStatusList";
   public static final String OLQ_CURRENT_STATUS = "currentOlqStatus";
   /**
    * Generic value "disabled", shared wording with the button-state flags further down, which use
    * distinct names.
    */
   public static final String OLQ_DISABLED = "disabled";
   /**
    * Holds the localized description of the OLQ status bound under "currentOlqStatus".
    */
   public static final String OLQ_LOCALIZED_DESCRIPTION = "currentOlqLocalizedDescription";
   public static final String OLQ_STATUS_CODE = "statusCode";
   public static final String OLQ_ACTIVE = "active";

   // - - - - - - - - - - - - - - - - InventoryRuleSelectionController- - - - - - - - - - - - - - - - - -
   public static final String INVENTORYRULES_RULE_LIST = "ruleList";
   /**
    * The full rule list and its short form are bound under separate names.
    */
   public static final String INVENTORYRULES_RULESHORT_LIST = "listOfRuleShorts";
   public static final String INVENTORYRULES_STATUS_PREVIOUS = "selectedOLQPreviousStatus";
   public static final String INVENTORYRULES_STATUS_CURRENT = "selectedOLQCurrentStatus";
   public static final String INVENTORYRULES_INVENTORY_STATUS = "selectedInventoryStatus";
   public static final String INVENTORYRULES_CHANGE_VALUE = "selectedInventoryChangeValue";

   // - - - - - - - - - - - - - - - - -  - ConfigurationUpdateController- - - - - - - - - - - - - - - - - -
   public static final String UPDATE_STRATEGY = "updateStrategy";
   /**
    * Result texts of a configuration update; the flags after them drive which buttons are enabled.
    */
   public static final String ERROR_MESSAGE = "errorMessage";
   public static final String SUCCESS_MESSAGE = "successMessage";
   public static final String SAVE_DISABLED = "saveDisabled";
   public static final String REVERT_DISABLED = "revertDisabled";
   public static final String CLEAR_DISABLED = "clearDisabled";
   public static final String CONFIRM_LABEL = "confirmButtonLabel";
   public static final String CONFIRM_MESSAGE = "confirmMessage";
   /**
    * The constant's name and its value differ: IS_UPDATE binds to "update".
    */
   public static final String IS_UPDATE= "update";

   /**
    * Private so the constants class cannot be instantiated.
    */
   private BinderConstants() {

   }
}
