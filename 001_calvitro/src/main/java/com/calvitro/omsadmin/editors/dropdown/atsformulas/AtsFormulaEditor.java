/*
 * Offers the ATS id of every formula returned by the ATS facade as a dropdown choice, in the order
 * the facade returns them.
 */
package com.calvitro.omsadmin.editors.dropdown.atsformulas;

import com.calvitro.oms.api.ats.AtsFacade;
import com.calvitro.oms.domain.ats.AtsFormula;
import com.calvitro.omsadmin.editors.dropdown.AbstractDropdownEditor;

import java.util.ArrayList;
import java.util.List;

import org.zkoss.spring.SpringUtil;

public class AtsFormulaEditor extends AbstractDropdownEditor<String> {
    @Override
    protected List<String> getAvailableValues() {
        final List<String> availableValues = new ArrayList<String>();
        for (final AtsFormula atsFormula : getAtsFacade().findAllFormulas()) {
            availableValues.add(atsFormula.getAtsId());
        }
        return availableValues;
    }

    /**
     * The facade is looked up by bean name in the Spring context on every call instead of being
     * held in a field.
     */
    private AtsFacade getAtsFacade() {
        return (AtsFacade) SpringUtil.getBean("omsAtsRestClient");
    }
}
