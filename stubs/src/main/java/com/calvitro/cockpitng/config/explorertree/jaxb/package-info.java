/* Stand-in for the widget framework (not part of this project): the explorer tree configuration namespace. */
@XmlSchema(namespace = "http://www.calvitro.com/cockpitng/config/explorertree", elementFormDefault = XmlNsForm.QUALIFIED)
package com.calvitro.cockpitng.config.explorertree.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
