/*
 * Base view model for OMS admin widgets. ZK's variable resolver injects the service facades, an
 * exception localization helper and the cockpit event queue through @WireVariable, and each is
 * exposed through a getter.
 */
package com.calvitro.omsadmin.widgets;

import com.calvitro.cockpitng.core.events.CockpitEventQueue;
import com.calvitro.cockpitng.util.impl.DefaultWidgetViewModel;
import com.calvitro.oms.api.ats.AtsFacade;
import com.calvitro.oms.api.inventory.InventoryFacade;
import com.calvitro.oms.api.order.OrderFacade;
import com.calvitro.oms.api.preference.PreferenceFacade;
import com.calvitro.oms.api.rule.RuleFacade;
import com.calvitro.oms.ui.api.preference.UiPreferenceFacade;
import com.calvitro.oms.util.ExceptionLocalizationUtil;

import org.zkoss.zk.ui.select.annotation.WireVariable;

public class AbstractOmsAdminVM extends DefaultWidgetViewModel {

    /**
     * Wired from the omsUiPreferenceRestClient bean and returned by getPreferenceInternalFacade.
     * It is a different bean from the PreferenceFacade below, and the split strategy editors look
     * up the same bean name.
     */
    @WireVariable(value = "omsUiPreferenceRestClient")
    private transient UiPreferenceFacade preferenceInternalFacade;

    /**
     * The PreferenceFacade comes from the bean named omsTenantRestClient and is returned by
     * getPreferenceFacade.
     */
    @WireVariable(value = "omsTenantRestClient")
    private transient PreferenceFacade preferenceFacade;

    @WireVariable(value = "omsAtsRestClient")
    private transient AtsFacade atsFacade;

    @WireVariable(value = "omsOrderRestClient")
    private transient OrderFacade orderFacade;

    @WireVariable(value = "omsRuleRestClient")
    private transient RuleFacade ruleFacade;

    @WireVariable(value = "omsInventoryRestClient")
    private transient InventoryFacade inventoryFacade;

    /**
     * Unlike the other wired fields this one is not transient, so Java serialization of the view
     * model includes it.
     */
    @WireVariable(value = "exceptionLocalizationUtil")
    private ExceptionLocalizationUtil exceptionLocalizationUtil;

    /**
     * With no name given, the variable is resolved by the field name cockpitEventQueue.
     */
    @WireVariable
    private transient CockpitEventQueue cockpitEventQueue;

    public PreferenceFacade getPreferenceFacade() {
        return preferenceFacade;
    }

    public UiPreferenceFacade getPreferenceInternalFacade() {
        return preferenceInternalFacade;
    }

    public AtsFacade getAtsFacade() {
        return atsFacade;
    }

    public OrderFacade getOrderFacade() {
        return orderFacade;
    }

    public ExceptionLocalizationUtil getExceptionLocalizationUtil() {
        return exceptionLocalizationUtil;
    }

    public RuleFacade getRuleFacade() {
        return ruleFacade;
    }

    public InventoryFacade getInventoryFacade() {
        return inventoryFacade;
    }

    public CockpitEventQueue getCockpitEventQueue() {
        return cockpitEventQueue;
    }
}
