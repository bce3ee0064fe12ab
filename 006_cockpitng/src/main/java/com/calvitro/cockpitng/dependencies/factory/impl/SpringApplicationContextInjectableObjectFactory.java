/*
 * Builds instances of a given class through its no-argument constructor, then hands each one to a
 * resolver backed by a Spring application context for dependency injection.
 * createAndInjectDependencies runs these two steps in that order.
 */
package com.calvitro.cockpitng.dependencies.factory.impl;

import com.calvitro.cockpitng.dependencies.DependencyResolver;
import com.calvitro.cockpitng.dependencies.impl.SpringApplicationContextDependencyResolver;

import org.springframework.context.ApplicationContext;

public class SpringApplicationContextInjectableObjectFactory<T>
{
	private final DependencyResolver<T> dependencyResolver;
	private final Class<T> clazz;

	public SpringApplicationContextInjectableObjectFactory(final ApplicationContext context, final Class<T> clazz)
	{
		this.dependencyResolver = new SpringApplicationContextDependencyResolver<>(context);
		this.clazz = clazz;
	}

	protected T create()
	{
		T obj;
		try
		{
			obj = clazz.newInstance();
		}
		catch (final Exception ex)
		{
			// Any exception from reflective construction is swallowed here, so create returns null
			// in that case.
			obj = null;
		}
		return obj;
	}

	protected void injectDependencies(final T obj)
	{
		dependencyResolver.injectDependencies(obj);
	}

	public T createAndInjectDependencies()
	{
		final T obj = create();
		injectDependencies(obj);
		return obj;
	}
}
