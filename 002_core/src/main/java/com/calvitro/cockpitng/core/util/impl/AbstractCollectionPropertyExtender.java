/*
 * Adds a configured collection of values to a collection property of another bean when the bean is
 * initialised, and removes them again when it is destroyed. The property is read and written by
 * name through Commons BeanUtils. Subclasses choose the collection type through createEmptyResult,
 * can drop candidates through filter, and can reshape the merged result through
 * preparePropertyValue. The first non-null property value is cached, so clean starts from that
 * pre-extension collection and not from the extended one. Reflection errors are logged and never
 * rethrown.
 */
package com.calvitro.cockpitng.core.util.impl;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Required;

/**
 * Allow to extend generic collection type on the property of the parent bean
 *
 * <pre>
 * <p><b>Example:</b></p>
 *
 * {@code
 * <bean id="issuesPropertyExtender" class="com.calvitro.cockpitng.core.util.impl.SetPropertyExtender">
 * 	<property name="parentBean" ref="issueListConfig"/>
 * 	<property name="propertyName" value="custom" />
 * 	<property name="additionalValues">
 * 		<set>
 *        <ref bean="item-merge.rel.ui.issue" />
 *      </set>
 * 	</property>
 * </bean>}
 * </pre>
 *
 * @param <V>
 * 		- type of value
 * @param <C>
 * 		- extends Collection
 */
public abstract class AbstractCollectionPropertyExtender<V, C extends Collection<V>>
{
	private static final Logger LOG = LoggerFactory.getLogger(AbstractCollectionPropertyExtender.class);
	private Object parentBean;
	private C originalValues;
	private C additionalValues;

	private String propertyName;


	@PostConstruct
	public void extend()
	{
		// When there is nothing to add, the property is neither read nor written.
		if (CollectionUtils.isNotEmpty(additionalValues))
		{
			C result = createEmptyResult();
			if (getOriginalValues() != null)
			{
				// The originals are added first, so in an ordered collection the added values
				// follow them. A List keeps a value twice if it is both original and additional,
				// unless filter drops it.
				result.addAll(getOriginalValues());
			}

			// filter returns true to exclude an element, so each additional value is kept only
			// when filter says false.
			result.addAll(additionalValues.stream()
					.filter(element -> !filter(element))
					.collect(Collectors.toList()));

			result = preparePropertyValue(result);
			try
			{
				setPropertyValue(result);
			}
			catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e)
			{
				LOG.error(e.getMessage(), e);
			}
		}
	}


	@PreDestroy
	public void clean()
	{
		// Every original equal to any additional value is removed, even one that was there before
		// extend. For example, originals [a, b] and additional [b, c] give [a].
		if (CollectionUtils.isNotEmpty(getAdditionalValues()))
		{
			final C result = createEmptyResult();
			// A null original is not cached. A clean after extend therefore reads the extended
			// collection back and strips the additions, which leaves an empty collection where
			// null used to be.
			if (getOriginalValues() != null)
			{
				getOriginalValues().stream()
						.filter(entry -> !getAdditionalValues().contains(entry))
						.forEach(result::add);
			}

			try
			{
				setPropertyValue(result);
			}
			catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e)
			{
				LOG.error(e.getMessage(), e);
			}
		}
	}

	protected void setPropertyValue(final C value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
	{
		PropertyUtils.setProperty(getParentBean(), getPropertyName(), value);
	}

	protected C preparePropertyValue(final C result)
	{
		return result;
	}

	protected abstract C createEmptyResult();

	protected boolean filter(final V element)
	{
		return false;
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

	protected Collection<V> getOriginalValues()
	{
		if (originalValues == null)
		{
			try
			{
				// The cast is unchecked, so a property of some other type is only noticed when the
				// value is later used as a collection.
				originalValues = (C) PropertyUtils.getProperty(getParentBean(), getPropertyName());
			}
			catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e)
			{
				LOG.error(e.getMessage(), e);
			}
		}
		return originalValues;
	}

	protected Collection<V> getAdditionalValues()
	{
		return additionalValues;
	}

	@Required
	public void setAdditionalValues(final C additionalValues)
	{
		this.additionalValues = additionalValues;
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
