package com.calvitro.cockpitng.testing.hierarchy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation needs to be placed on a parent class or bean
 * meaning that the hierarchy is branched starting at that place (list of classes or parent bean).
 * In such case all parameters: {@link #value()}, {@link #classes()} and {@link #beans()} should be filled with child class's or bean's names.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BranchedHierarchy
{
	/**
	 * Specifies child class names or bean in case if a branch is introduced.
	 *
	 * @return child class names or bean
	 */
	String[] value() default {};

	/**
	 * List of classes which extension is treated as an exception
	 *
	 * @return child classes names
	 */
	Class[] classes() default {};

	/**
	 * List of parent beans which extension is treated as an exception
	 *
	 * @return child beans names
	 */
	String[] beans() default {};
}
