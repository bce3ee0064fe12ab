/*
 * Stand-in for the widget framework (not part of this project): marks a method that subclasses should not override.
 */
package com.calvitro.cockpitng.testing.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface InextensibleMethod
{
}
