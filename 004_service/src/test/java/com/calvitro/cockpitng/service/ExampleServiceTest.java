/*
 * Checks that the example text names the runtime class: an empty subclass yields its own simple
 * name, not ExampleService.
 */
package com.calvitro.cockpitng.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;


public class ExampleServiceTest
{
	static class SpecialService extends ExampleService
	{
	}

	@Test
	public void exampleTextNamesTheRuntimeClass()
	{
		assertEquals("Example text from ExampleService", new ExampleService().getExampleText());
		assertEquals("Example text from SpecialService", new SpecialService().getExampleText());
	}
}
