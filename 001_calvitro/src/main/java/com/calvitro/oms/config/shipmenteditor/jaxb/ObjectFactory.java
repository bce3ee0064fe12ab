package com.calvitro.oms.config.shipmenteditor.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB registry that lets a context built for this package create ShipmentEditor instances.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.calvitro.oms.config.shipmenteditor.jaxb
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ShipmentEditor }
     */
    public ShipmentEditor createShipmentEditor() {
        return new ShipmentEditor();
    }

}
