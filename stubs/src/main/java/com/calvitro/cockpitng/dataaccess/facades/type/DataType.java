/* Stand-in for the widget framework (not part of this project): a data type, here a Java class; its attributes are the class's bean properties. */
package com.calvitro.cockpitng.dataaccess.facades.type;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.time.temporal.Temporal;
import java.util.Date;
import java.util.function.Function;

public class DataType
{
	private final String code;
	private final Class<?> clazz;
	private final Function<Class<?>, DataType> typeResolver;

	/**
	 * @param typeResolver gives the data type of an attribute's class
	 */
	public DataType(final String code, final Class<?> clazz, final Function<Class<?>, DataType> typeResolver)
	{
		this.code = code;
		this.clazz = clazz;
		this.typeResolver = typeResolver;
	}

	public String getCode()
	{
		return code;
	}

	public Class<?> getClazz()
	{
		return clazz;
	}

	/**
	 * Atomic: primitives and their wrappers, text, numbers, dates and enums.
	 */
	public boolean isAtomic()
	{
		return clazz.isPrimitive() || Number.class.isAssignableFrom(clazz) || Boolean.class == clazz
				|| Character.class == clazz || CharSequence.class.isAssignableFrom(clazz) || Date.class.isAssignableFrom(clazz)
				|| Temporal.class.isAssignableFrom(clazz) || clazz.isEnum();
	}

	/**
	 * @return the readable bean property of that name, or null
	 */
	public DataAttribute getAttribute(final String qualifier)
	{
		try
		{
			for (final PropertyDescriptor descriptor : Introspector.getBeanInfo(clazz, Object.class).getPropertyDescriptors())
			{
				if (descriptor.getName().equals(qualifier) && descriptor.getReadMethod() != null)
				{
					return new DataAttribute(qualifier, typeResolver.apply(descriptor.getPropertyType()));
				}
			}
		}
		catch (final IntrospectionException e)
		{
			throw new IllegalStateException(e);
		}
		return null;
	}

	@Override
	public String toString()
	{
		return code;
	}
}
