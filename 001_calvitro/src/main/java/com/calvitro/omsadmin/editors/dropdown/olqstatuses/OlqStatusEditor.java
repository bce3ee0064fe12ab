/*
 * Offers the status code of every order line quantity status returned by the order facade as a
 * dropdown choice, in the order the facade returns them.
 */
package com.calvitro.omsadmin.editors.dropdown.olqstatuses;

import com.calvitro.oms.api.order.OrderFacade;
import com.calvitro.oms.domain.order.OrderLineQuantityStatus;
import com.calvitro.omsadmin.editors.dropdown.AbstractDropdownEditor;

import java.util.ArrayList;
import java.util.List;

import org.zkoss.spring.SpringUtil;

public class OlqStatusEditor extends AbstractDropdownEditor<String> {
    @Override
    protected List<String> getAvailableValues() {
        final List<String> availableValues = new ArrayList<String>();
        for (final OrderLineQuantityStatus orderLineQuantityStatus : getOrderFacade().findAllOrderLineQuantityStatuses()) {
            availableValues.add(orderLineQuantityStatus.getStatusCode());
        }
        return availableValues;
    }

    /**
     * Looks up the order facade by bean name in the Spring context each time the values are built.
     * The cast throws ClassCastException if that bean is not an OrderFacade.
     */
    private OrderFacade getOrderFacade() {
        return (OrderFacade) SpringUtil.getBean("omsOrderRestClient");
    }
}
