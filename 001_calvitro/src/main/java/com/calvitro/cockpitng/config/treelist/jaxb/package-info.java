/**
 * Puts the tree-list JAXB types in one namespace with qualified element names.
 */
@XmlSchema(namespace = "http://www.calvitro.com/cockpitng/config/treelist", elementFormDefault = XmlNsForm.QUALIFIED)
package com.calvitro.cockpitng.config.treelist.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
