/*
 * Stand-in for the widget framework (not part of this project): the actions and editors configuration.
 */
@XmlSchema(namespace = "http://www.calvitro.com/cockpitng/config/common", elementFormDefault = XmlNsForm.QUALIFIED)
package com.calvitro.cockpitng.core.config.impl.jaxb.hybris;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
