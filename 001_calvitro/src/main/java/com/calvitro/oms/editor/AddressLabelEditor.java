/*
 * Read-only renderer that shows an address as stacked labels: two street lines, city with region,
 * country with postal zone, and coordinates when both are present. Each line is added only when
 * its first part has text, and the second part is appended after a comma only when it too has
 * text. A null address logs an error and still attaches an empty container.
 */
package com.calvitro.oms.editor;

import com.calvitro.cockpitng.editors.EditorContext;
import com.calvitro.cockpitng.editors.EditorListener;
import com.calvitro.cockpitng.editors.impl.AbstractCockpitEditorRenderer;
import com.calvitro.oms.domain.address.Address;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;
import org.zkoss.zul.Vlayout;

public class AddressLabelEditor extends AbstractCockpitEditorRenderer<Address> {

    private static final Logger LOG = LoggerFactory.getLogger(AddressLabelEditor.class);

    private static final String OBJECT_TYPE_ERROR = "INVALID TYPE: The object passed should not be null";

    /**
     * Set by render before any addLineToAddress call; each render replaces it, so lines always go
     * into the newest layout.
     */
    private Vlayout vlayout;

    @Override
    public void render(final Component parent, final EditorContext<Address> context, final EditorListener<Address> listener) {
        final Div divContainer = new Div();
        vlayout = new Vlayout();
        divContainer.appendChild(vlayout);

        if (context.getInitialValue() != null) {
            final Address address = context.getInitialValue();
            addLineToAddress(address.getAddressLine1(), null);
            addLineToAddress(address.getAddressLine2(), null);
            addLineToAddress(address.getCityName(), address.getCountrySubentity());
            addLineToAddress(address.getCountryName(), address.getPostalZone());
            // Coordinates are shown only as a pair; a latitude without a longitude, or the
            // reverse, shows no coordinate line.
            if (address.getLatitudeValue() != null && address.getLongitudeValue() != null) {
                addLineToAddress(address.getLatitudeValue().toString(), address.getLongitudeValue().toString());
            }
        } else {
            LOG.error(OBJECT_TYPE_ERROR);
        }

        divContainer.setParent(parent);
    }

    /**
     * For example, city "Lyon" with region "" gives "Lyon", and with region "ARA" gives "Lyon,
     * ARA"; a null or empty first part drops the line even if the second part has text.
     */
    private void addLineToAddress(final String valueToAdd, final String secondPart) {
        String finalValue = valueToAdd;

        if (finalValue != null && !"".equals(finalValue)) {
            final Label label = new Label();

            if (secondPart != null && !"".equals(secondPart)) {
                finalValue = new StringBuffer().append(finalValue).append(", ").append(secondPart).toString();
            }
            label.setValue(finalValue);
            vlayout.appendChild(label);
        }
    }

}
