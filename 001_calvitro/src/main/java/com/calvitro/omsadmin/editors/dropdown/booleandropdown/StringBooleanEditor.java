/*
 * Offers the fixed strings TRUE and FALSE as dropdown choices.
 */
package com.calvitro.omsadmin.editors.dropdown.booleandropdown;

import com.calvitro.omsadmin.editors.dropdown.AbstractDropdownEditor;

import java.util.Arrays;
import java.util.List;

public class StringBooleanEditor extends AbstractDropdownEditor<String> {

    private final String[] booleanLabels = {"TRUE", "FALSE"};

    /**
     * Matching is by equals, so an initial value of "true" is not preselected.
     */
    private final List<String> availableValues = Arrays.asList(booleanLabels);

    @Override
    protected List<String> getAvailableValues() {
        return availableValues;
    }

}
