/* Stand-in for the widget framework (not part of this project): the factory of widget-model value handlers; here only a type that the program names. */
package com.calvitro.cockpitng.core.impl;

public interface ModelValueHandlerFactory
{
}
