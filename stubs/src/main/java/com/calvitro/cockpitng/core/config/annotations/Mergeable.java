/* Stand-in for the widget framework (not part of this project): marks a configuration field whose entries are told apart by a key. */
package com.calvitro.cockpitng.core.config.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Mergeable
{
	String key();
}
