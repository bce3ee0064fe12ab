/*
 * Offers the name of each BinSequencingEnum constant as a dropdown choice, in declaration order.
 * The list is built locally without a service call, so stored values must match the constant names
 * exactly.
 */
package com.calvitro.omsadmin.editors.dropdown.bins;

import com.calvitro.oms.domain.inventory.BinSequencingEnum;
import com.calvitro.omsadmin.editors.dropdown.AbstractDropdownEditor;

import java.util.ArrayList;
import java.util.List;

public class BinSequencingEditor extends AbstractDropdownEditor<String> {

    @Override
    protected List<String> getAvailableValues() {
        final List<String> availableValues = new ArrayList<String>();
        for (final BinSequencingEnum binSequence : BinSequencingEnum.values()) {
            availableValues.add(binSequence.name());
        }
        return availableValues;
    }
}
