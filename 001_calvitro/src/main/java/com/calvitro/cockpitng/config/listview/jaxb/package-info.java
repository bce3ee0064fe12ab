/**
 * Places every JAXB type in this package in the listview namespace, with qualified elements.
 */
@XmlSchema(namespace = "http://www.calvitro.com/cockpitng/config/listview", elementFormDefault = XmlNsForm.QUALIFIED)
package com.calvitro.cockpitng.config.listview.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
