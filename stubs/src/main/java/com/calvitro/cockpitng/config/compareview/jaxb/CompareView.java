/* Stand-in for the widget framework (not part of this project): the compare view configuration; here only a type that the program names. */
package com.calvitro.cockpitng.config.compareview.jaxb;

public class CompareView
{
}
