/*
 * Offers the same sourcing split options as the order line editor, read from the UI preference
 * facade found by bean name and copied into a new list before they reach the dropdown.
 */
package com.calvitro.omsadmin.editors.dropdown.splitstrategy;

import com.calvitro.oms.ui.api.preference.UiPreferenceFacade;
import com.calvitro.omsadmin.editors.dropdown.AbstractDropdownEditor;

import java.util.ArrayList;
import java.util.List;

import org.zkoss.spring.SpringUtil;

public class OrderSplitStrategyEditor extends AbstractDropdownEditor<String> {

    @Override
    protected List<String> getAvailableValues() {
        return new ArrayList<String>(getPreferenceInternalFacade().findAllSourcingSplitOptions());
    }

    private UiPreferenceFacade getPreferenceInternalFacade() {
        return (UiPreferenceFacade) SpringUtil.getBean("omsUiPreferenceRestClient");
    }
}
