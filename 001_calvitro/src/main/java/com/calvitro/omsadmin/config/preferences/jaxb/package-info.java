/**
 * Puts every element of the preferences JAXB classes in one namespace, with qualified local
 * elements.
 */
@XmlSchema(namespace = "http://www.calvitro.com/cockpitng/config/oms/preferences", elementFormDefault = XmlNsForm.QUALIFIED)
package com.calvitro.omsadmin.config.preferences.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
