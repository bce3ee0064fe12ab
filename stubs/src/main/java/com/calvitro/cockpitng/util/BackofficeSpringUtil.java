/*
 * Stand-in for the widget framework (not part of this project): access to the program's Spring context.
 */
package com.calvitro.cockpitng.util;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.zkoss.spring.SpringUtil;
import org.zkoss.zk.ui.Executions;

/**
 * The context is the one the {@link ContextHolder} bean (in stubs/framework-engine-spring.xml) was created in; when
 * there is none, the one ZK finds for the current execution.
 */
public final class BackofficeSpringUtil
{
	private static volatile ApplicationContext applicationContext;

	private BackofficeSpringUtil()
	{
	}

	/**
	 * @return the program's Spring context, or null when there is none
	 */
	public static ApplicationContext getApplicationContext()
	{
		final ApplicationContext context = applicationContext;
		if (context == null && Executions.getCurrent() != null)
		{
			return SpringUtil.getApplicationContext();
		}
		return context;
	}

	/**
	 * @throws NoSuchBeanDefinitionException
	 *            when there is no bean of that name (or no name)
	 */
	public static <T> T getBean(final String name)
	{
		return (T) requireContext(name).getBean(name);
	}

	/**
	 * Gets a (prototype) bean created with these constructor arguments.
	 *
	 * @throws NoSuchBeanDefinitionException
	 *            when there is no bean of that name (or no name)
	 */
	public static <T> T getBean(final String name, final Object... constructorArgs)
	{
		return (T) requireContext(name).getBean(name, constructorArgs);
	}

	private static ApplicationContext requireContext(final String name)
	{
		if (StringUtils.isBlank(name))
		{
			throw new NoSuchBeanDefinitionException(String.valueOf(name), "no bean name given");
		}
		final ApplicationContext context = getApplicationContext();
		if (context == null)
		{
			throw new NoSuchBeanDefinitionException(name, "no Spring context");
		}
		return context;
	}

	/**
	 * The bean that makes its Spring context known to {@link BackofficeSpringUtil}.
	 */
	public static class ContextHolder implements ApplicationContextAware, DisposableBean
	{
		private ApplicationContext context;

		@Override
		public void setApplicationContext(final ApplicationContext context)
		{
			this.context = context;
			applicationContext = context;
		}

		@Override
		public void destroy()
		{
			if (applicationContext == context)
			{
				applicationContext = null;
			}
		}
	}
}
