package com.calvitro.cockpitng.widgets.controller;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import com.calvitro.backoffice.testsupport.ZkTestSupport;


/**
 * The condition evaluator: the data of its input goes out on "true" or "false" as its SpEL setting "expression"
 * decides for it; without an expression everything goes out on "true", and data the expression cannot be evaluated
 * on goes nowhere.
 */
public class ConditionEvaluatorWidgetControllerTest
{
	@Test
	public void dataIsRoutedByTheExpression() throws Exception
	{
		ZkTestSupport.run("unplaced-widgets-layout.xml", page -> {
			final ZkTestSupport.Probe routed = ZkTestSupport.probe("routed");
			final ZkTestSupport.TestWidget condition = ZkTestSupport.buildWidget("condition");
			final ZkTestSupport.TestWidget noCondition = ZkTestSupport.buildWidget("noCondition");

			condition.input("input", "ORD-1003");
			condition.input("input", "RET-1001");
			condition.input("input", null);
			noCondition.input("input", "RET-1001");

			assertEquals(List.of("ORD-1003", "RET-1001"), routed.received("whenTrue"));
			assertEquals(List.of("RET-1001"), routed.received("whenFalse"));
		});
	}
}
