/*
 * Runs the TwoChildren sample's Check class through a nested JUnitCore and expects both inherited
 * checks to fail, one for the branched bean and one for the branched class. Failures are keyed by
 * method name in a TreeMap, so each message can be looked up by its check's name.
 */
package com.calvitro.cockpitng.testing.hierarchy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import com.calvitro.cockpitng.testing.hierarchy.sample.TwoChildren;


public class BranchedHierarchyIsRefusedTest
{
	@Test
	public void aParentClassAndAParentBeanWithTwoChildrenFailTheirChecks()
	{
		final Result result = new JUnitCore().run(TwoChildren.Check.class);

		final Map<String, String> failures = new TreeMap<>();
		for (final Failure failure : result.getFailures())
		{
			failures.put(failure.getDescription().getMethodName(), failure.getMessage());
		}
		assertEquals(2, result.getRunCount());
		// The key set is the assertion message, so a count other than two shows which checks
		// failed.
		assertEquals(failures.keySet().toString(), 2, failures.size());
		final String beans = failures.get("thereShouldBeOnlyOneChildBeanPerParentBean");
		assertTrue(beans, beans.startsWith("Illegal branched hierarchy! At least one of parentBean's extension is unexpected"));
		final String classes = failures.get("thereShouldBeOnlyOneChildClassPerParentClass");
		// The class message names the parent by its binary name, with $ for the nested class.
		assertTrue(classes, classes.startsWith("Illegal branched hierarchy! At least one of " + TwoChildren.Parent.class.getName()));
	}
}
