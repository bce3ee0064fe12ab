/*
 * Loads property-extenders-spring.xml into a new context for each test and checks a PropertyHolder
 * bean after its extenders ran. Tests that close the context check the holder again, since closing
 * runs the cleanup. tearDown closes the context only while it is still active, so a test that
 * already closed it does not close it twice.
 */
package com.calvitro.cockpitng.core.util.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.Ordered;


/**
 * The property extenders as Spring runs them from XML: extend() at start (@PostConstruct), clean() when the context
 * closes (@PreDestroy).
 */
public class PropertyExtendersTest
{
	/**
	 * A new context for each test, because several tests close it to trigger the cleanup.
	 */
	private ClassPathXmlApplicationContext context;

	/** An additional list element that sorts before every element that is not Ordered. */
	public static class First implements Ordered
	{
		@Override
		public int getOrder()
		{
			// Order 0; toString gives the "first" that the list assertion expects.
			return 0;
		}

		@Override
		public String toString()
		{
			return "first";
		}
	}

	@Before
	public void setUp()
	{
		context = new ClassPathXmlApplicationContext("property-extenders-spring.xml");
	}

	@After
	public void tearDown()
	{
		if (context.isActive())
		{
			context.close();
		}
	}

	private PropertyHolder holder(final String id)
	{
		return context.getBean(id, PropertyHolder.class);
	}

	@Test
	public void listIsExtendedSortedByOrderAndCleaned()
	{
		final PropertyHolder holder = holder("listHolder");
		// "first" leads by its order, b and a are the holder's own values kept in place, and c is
		// the unordered addition at the end.
		assertEquals("[first, b, a, c]", holder.getList().toString());
		context.close();
		// Cleaning removes "first" and c and keeps b and a in their order.
		assertEquals(Arrays.asList("b", "a"), holder.getList());
	}

	@Test
	public void filteredListSkipsValuesItAlreadyHas()
	{
		// The filtered extender does not add a value the list already holds, so no value appears
		// twice.
		assertEquals(Arrays.asList("a", "z"), holder("filteredListHolder").getList());
	}

	@Test
	public void setIsExtendedAndCleanRemovesEveryAdditionalValue()
	{
		final PropertyHolder holder = holder("setHolder");
		assertEquals(new HashSet<>(Arrays.asList("a", "b")), holder.getSet());
		context.close();
		// The empty set after close shows that a and b were both added by the extender.
		assertEquals(Collections.emptySet(), holder.getSet());
	}

	@Test
	public void mapIsExtendedWithOverridesAndCleanRemovesTheAdditionalKeys()
	{
		final PropertyHolder holder = holder("mapHolder");
		final Map<String, Object> expected = new LinkedHashMap<>();
		expected.put("a", "2");
		expected.put("keep", "0");
		expected.put("b", "3");
		assertEquals(expected, holder.getMap());
		context.close();
		// Only keep survives close, so a and b are the keys the extender added.
		assertEquals(Collections.singletonMap("keep", "0"), holder.getMap());
	}

	@Test
	public void beanPropertyIsReplacedAndCleanWritesTheOriginalBack()
	{
		final PropertyHolder holder = holder("beanHolder");
		final PropertyHolder nullHolder = holder("nullBeanHolder");
		assertEquals("replaced", holder.getValue());
		assertEquals("replaced", nullHolder.getValue());
		context.close();
		assertEquals("original", holder.getValue());
		// nullHolder had no value of its own, so the cleanup writes null back.
		assertNull(nullHolder.getValue());
	}
}
