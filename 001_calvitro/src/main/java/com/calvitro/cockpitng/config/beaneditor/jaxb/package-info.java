/**
 * Binds every class in this package to the beaneditor namespace, with qualified child elements.
 */
@XmlSchema(namespace = "http://www.calvitro.com/cockpitng/config/beaneditor", elementFormDefault = XmlNsForm.QUALIFIED)
package com.calvitro.cockpitng.config.beaneditor.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
