/**
 * Binds this package's JAXB types to the shipment-editor namespace with qualified elements.
 */
@XmlSchema(namespace = "http://www.calvitro.com/cockpitng/config/oms/shipmenteditor", elementFormDefault = XmlNsForm.QUALIFIED)
package com.calvitro.oms.config.shipmenteditor.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
