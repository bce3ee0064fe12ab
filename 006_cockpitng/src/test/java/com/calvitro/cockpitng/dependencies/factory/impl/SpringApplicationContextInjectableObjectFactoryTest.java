/*
 * Checks the factory against the program's shared test context. A class with a no-argument
 * constructor is created, and its @Resource and @Autowired fields are filled with the context's
 * own beans. A class without such a constructor yields null instead of an object.
 */
package com.calvitro.cockpitng.dependencies.factory.impl;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.core.user.CockpitUserService;
import com.calvitro.cockpitng.type.ObjectValueService;


public class SpringApplicationContextInjectableObjectFactoryTest
{
	public static class NeedsServices
	{
		@Resource
		private ObjectValueService objectValueService;
		@Autowired
		private CockpitUserService userService;
	}

	public static class NoDefaultConstructor
	{
		public NoDefaultConstructor(final String name)
		{
			// not to be created by the factory
		}
	}

	@Test
	public void newObjectGetsItsDependenciesFromTheProgramContextAndOneThatCannotBeCreatedIsNull()
	{
		final ApplicationContext context = ZkTestSupport.getApplicationContext();

		final NeedsServices created = new SpringApplicationContextInjectableObjectFactory<>(context, NeedsServices.class)
				.createAndInjectDependencies();

		// assertSame checks for the very beans of the context, not equal copies.
		assertSame(context.getBean("objectValueService"), created.objectValueService);
		assertSame(context.getBean("cockpitUserService"), created.userService);
		// NoDefaultConstructor has only a String constructor, so creation fails and the factory
		// returns null.
		assertNull(new SpringApplicationContextInjectableObjectFactory<>(context, NoDefaultConstructor.class)
				.createAndInjectDependencies());
	}
}
