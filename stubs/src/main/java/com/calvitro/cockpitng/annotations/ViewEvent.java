/*
 * Stand-in for the widget framework (not part of this project): marks a widget controller method as listener of a view event.
 */
package com.calvitro.cockpitng.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The method listens to the event {@link #eventName()} of the component with id {@link #componentID()} in the widget
 * view. The method takes no parameter or one ZK Event parameter.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Repeatable(ViewEvents.class)
public @interface ViewEvent
{
	String componentID();

	String eventName();
}
