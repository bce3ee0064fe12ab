/*
 * Stand-in for the widget framework (not part of this project): the editors configuration root, which the
 * program's fallback strategy returns empty; no code reads any content from it.
 */
package com.calvitro.cockpitng.core.config.impl.jaxb.hybris;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "editors")
public class Editors
{
}
