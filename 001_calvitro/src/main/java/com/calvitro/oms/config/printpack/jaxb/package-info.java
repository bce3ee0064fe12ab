/**
 * Binds this package's JAXB types to the print-pack namespace with qualified elements.
 */
@XmlSchema(namespace = "http://www.calvitro.com/cockpitng/config/oms/printpack", elementFormDefault = XmlNsForm.QUALIFIED)
package com.calvitro.oms.config.printpack.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
