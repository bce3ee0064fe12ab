package com.calvitro.cockpitng.dependencies.impl;

import com.calvitro.cockpitng.dependencies.DependencyResolver;

import org.springframework.context.ApplicationContext;


/**
 * Injects the beans of a Spring application context into an object that Spring did not create: its @Autowired,
 * @Resource and @Inject members, through the context's autowire-capable bean factory. A null object is left alone.
 */
public class SpringApplicationContextDependencyResolver<T> implements DependencyResolver<T>
{
	private final ApplicationContext applicationContext;

	public SpringApplicationContextDependencyResolver(final ApplicationContext applicationContext)
	{
		this.applicationContext = applicationContext;
	}

	@Override
	public void injectDependencies(final T object)
	{
		if (object != null)
		{
			applicationContext.getAutowireCapableBeanFactory().autowireBean(object);
		}
	}
}
