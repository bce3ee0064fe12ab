/*
 * Stand-in for the widget framework (not part of this project): marks a widget method as receiver of global cockpit events.
 */
package com.calvitro.cockpitng.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The method receives every {@link com.calvitro.cockpitng.core.events.CockpitEvent} named {@link #eventName()} that is
 * published through the {@link com.calvitro.cockpitng.core.events.CockpitEventQueue}. The events reach the widgets of
 * the desktop where they are published, whatever the scope.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GlobalCockpitEvent
{
	String eventName();

	String scope() default "desktop";
}
