/**
 * Puts the search-config JAXB types in one namespace with qualified element names.
 */
@XmlSchema(namespace = "http://www.calvitro.com/cockpitng/config/search", elementFormDefault = XmlNsForm.QUALIFIED)
package com.calvitro.cockpitng.config.search.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
