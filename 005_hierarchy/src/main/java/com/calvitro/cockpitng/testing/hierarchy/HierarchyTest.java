package com.calvitro.cockpitng.testing.hierarchy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation is supposed to work with {@link AbstractHierarchyTest}. When placed on a test class
 * tells the test engine to check for duplicated bean or class hierarchy
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HierarchyTest
{
	/**
	 * If bean duplicates hierarchy check should be performed (true by default).
	 * If true, then {@link #definitions()} is used to load the beans and compare them.
	 *
	 * @return true if beans duplicates hierarchy check should be performed
	 */
	boolean beans() default true;

	/**
	 * Beans definitions {@link #beans()}
	 *
	 * @return beans definitions
	 */
	String[] definitions() default {};

	/**
	 * If class duplicates hierarchy check should be performed (true by default).
	 * If true, then {@link #packages()} is used to scan for classes and compare them.
	 *
	 * @return true if class duplicates hierarchy check should be performed
	 */
	boolean classes() default true;

	/**
	 * Packages to scan for classes {@link #classes()}. A default package
	 * (package name of a test class implementing {@link AbstractHierarchyTest}) is used if no
	 * package is defined.
	 *
	 * @return packages to scan for classes
	 */
	String[] packages() default {};
}
