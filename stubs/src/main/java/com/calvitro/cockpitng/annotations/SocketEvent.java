/*
 * Stand-in for the widget framework (not part of this project): marks a widget method as the receiver of an input socket.
 */
package com.calvitro.cockpitng.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The method receives the data sent to the input socket {@link #socketId()} (the method name when empty). The method
 * takes no parameter or one parameter whose type fits the data (a ZK Event parameter gets an event carrying the data).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SocketEvent
{
	String socketId() default "";
}
