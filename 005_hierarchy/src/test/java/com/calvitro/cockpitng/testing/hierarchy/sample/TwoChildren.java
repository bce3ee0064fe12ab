package com.calvitro.cockpitng.testing.hierarchy.sample;

import com.calvitro.cockpitng.testing.hierarchy.AbstractHierarchyTest;
import com.calvitro.cockpitng.testing.hierarchy.HierarchyTest;


/**
 * A sample that the hierarchy test base must refuse: two child classes of one class in this package, and two child
 * beans of one bean in two-children-spring.xml. Run by BranchedHierarchyIsRefusedTest, not on its own.
 */
public class TwoChildren
{
	public static class Parent
	{
	}

	public static class FirstChild extends Parent
	{
	}

	public static class SecondChild extends Parent
	{
	}

	@HierarchyTest(definitions = "classpath:two-children-spring.xml")
	public static class Check extends AbstractHierarchyTest
	{
		// both checks are inherited
	}
}
