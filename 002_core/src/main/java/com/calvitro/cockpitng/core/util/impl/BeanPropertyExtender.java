/*
 * Replaces one property of another bean with a configured value when the bean is initialised, and
 * puts the earlier value back when it is destroyed. The property is accessed by name through
 * Commons BeanUtils. The earlier value is read at most once and kept, so clean restores what was
 * there before extend and not the substituted value. Reflection errors are logged only.
 */
package com.calvitro.cockpitng.core.util.impl;

import java.lang.reflect.InvocationTargetException;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.commons.beanutils.PropertyUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Required;

/**
 * Allow to substitute value of the property of the parent bean
 *
 * <pre>
 * <p><b>Example:</b></p>
 *
 * {@code
 * <bean name="config" class="com.calvitro.cockpitng.core.util.impl.BeanPropertyExtender">
 * 		<property name="parentBean" ref="mainConfig" />
 * 		<property name="propertyName" value="label"/>
 * 		<property name="newValue" value="Description"/>
 * </bean>}
 * </pre>
 */
public class BeanPropertyExtender
{

	private static final Logger LOG = LoggerFactory.getLogger(BeanPropertyExtender.class);
	private Object parentBean;
	private Object originalValue;
	private boolean originalValueRead;
	private Object newValue;
	private String propertyName;


	@PostConstruct
	public void extend()
	{
		// Reading the original before the write is what makes restoring work. Without it, the
		// first read would happen in clean and return the new value.
		getOriginalValue();
		// Subclasses can transform the configured value here before it is written.
		final Object result = preparePropertyValue(getNewValue());
		try
		{
			setPropertyValue(result);
		}
		catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e)
		{
			LOG.error(e.getMessage(), e);
		}
	}

	@PreDestroy
	public void clean()
	{
		try
		{
			// If the original read failed, originalValue is still null, so this writes null.
			setPropertyValue(getOriginalValue());
		}
		catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e)
		{
			LOG.error(e.getMessage(), e);
		}
	}

	protected void setPropertyValue(final Object value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
	{
		PropertyUtils.setProperty(getParentBean(), getPropertyName(), value);
	}

	protected Object preparePropertyValue(final Object result)
	{
		return result;
	}

	protected Object getParentBean()
	{
		return parentBean;
	}

	@Required
	public void setParentBean(final Object parentBean)
	{
		this.parentBean = parentBean;
	}

	protected Object getOriginalValue()
	{
		// The original is read once, so a null original is remembered too and not read again after
		// extend() wrote the new value.
		if (!originalValueRead)
		{
			// The flag is set before the read, so a failed read is not retried.
			originalValueRead = true;
			try
			{
				originalValue = PropertyUtils.getProperty(getParentBean(), getPropertyName());
			}
			catch (final IllegalAccessException | NoSuchMethodException | InvocationTargetException e)
			{
				LOG.error(e.getMessage(), e);
			}
		}
		return originalValue;
	}

	protected Object getNewValue()
	{
		return newValue;
	}

	@Required
	public void setNewValue(final Object newValue)
	{
		this.newValue = newValue;
	}

	protected String getPropertyName()
	{
		return propertyName;
	}

	@Required
	public void setPropertyName(final String propertyName)
	{
		this.propertyName = propertyName;
	}
}
