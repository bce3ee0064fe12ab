/*
 * Merges a configured map into a map property of another bean when the bean is initialised, and
 * takes those keys out when it is destroyed. The property is accessed by name through Commons
 * BeanUtils. The current map is read fresh on every call and never cached. clean therefore works
 * on the extended map and removes every configured key, including keys that had their own value
 * before. For example, original {A=1} with additional {A=2, B=3} becomes {A=2, B=3} after extend
 * and {} after clean. Reflection errors are logged only.
 */
package com.calvitro.cockpitng.core.util.impl;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.commons.beanutils.PropertyUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Allow to extend map type on the property of the parent bean
 *
 * <pre>
 * <p><b>Example:</b></p>
 *
 * {@code
 * <bean name="configMulti" class="com.calvitro.cockpitng.core.util.impl.MapPropertyExtender">
 * 		<property name="parentBean" ref="mainConfig" />
 * 		<property name="propertyName" value="bodyPanelsConfigMap"/>
 * 		<property name="additionalProperties">
 * 			<map>
 * 				<entry key="ISSUE_MAIN_PAGE" value="custom"/>
 * 			</map>
 * 		</property>
 * </bean>}
 * </pre>
 */
public class MapPropertyExtender<T, V>
{
	private static final Logger LOG = LoggerFactory.getLogger(MapPropertyExtender.class);

	private Map<T, V> additionalProperties;

	private Object parentBean;

	private String propertyName;

	@PostConstruct
	public void extend()
	{
		// LinkedHashMap keeps the original entries first and appends new keys in the order of the
		// configured map.
		final Map<T, V> result = new LinkedHashMap<>();
		final Map<T, V> originalValues = getOriginalValues();
		if (originalValues != null)
		{
			result.putAll(originalValues);
		}
		// Put after the originals, so an added entry wins over an original entry with the same
		// key. additionalProperties must be set, or putAll fails on null.
		result.putAll(getAdditionalProperties());
		setPropertyValue(result);
	}

	protected void setPropertyValue(final Map<T, V> value)
	{
		try
		{
			PropertyUtils.setProperty(getParentBean(), getPropertyName(), value);
		}
		catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e)
		{
			LOG.error(e.getMessage(), e);
		}
	}

	@PreDestroy
	public void clean()
	{
		final Map<T, V> originalValues = getOriginalValues();
		final Map<T, V> result = new LinkedHashMap<>();

		// A null property is replaced by an empty map rather than left null.
		if (originalValues != null)
		{
			for (final Map.Entry<T, V> entry : originalValues.entrySet())
			{
				if (!getAdditionalProperties().containsKey(entry.getKey()))
				{
					result.put(entry.getKey(), entry.getValue());
				}
			}
		}
		setPropertyValue(result);
	}

	protected Map<T, V> getOriginalValues()
	{
		Map<T, V> ret = null;
		try
		{
			// A failed read leaves ret null, which extend and clean both treat as having no
			// originals.
			ret = (Map<T, V>) PropertyUtils.getProperty(getParentBean(), getPropertyName());
		}
		catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e)
		{
			LOG.error(e.getMessage(), e);
		}
		return ret;
	}

	public Object getParentBean()
	{
		return parentBean;
	}

	public void setParentBean(final Object parentBean)
	{
		this.parentBean = parentBean;
	}

	public String getPropertyName()
	{
		return propertyName;
	}

	public void setPropertyName(final String propertyName)
	{
		this.propertyName = propertyName;
	}

	public Map<T, V> getAdditionalProperties()
	{
		return additionalProperties;
	}

	public void setAdditionalProperties(final Map<T, V> additionalProperties)
	{
		this.additionalProperties = additionalProperties;
	}
}
