/*
 * Lets Spring expression language read and write named properties on PropertyAwareDto objects.
 * Reads try ordinary reflective bean access first and fall back to dto.getProperty(name) when that
 * cannot read or fails. Writes use reflective access when a setter exists and otherwise store the
 * value as a string through setProperty. canRead and canWrite accept every PropertyAwareDto
 * whatever the name, so this accessor handles all properties of such targets.
 */
package com.calvitro.cockpitng.util;

import com.calvitro.commons.dto.PropertyAwareDto;

import org.apache.commons.lang.ObjectUtils;
import org.springframework.expression.AccessException;
import org.springframework.expression.EvaluationContext;
import org.springframework.expression.PropertyAccessor;
import org.springframework.expression.TypedValue;
import org.springframework.expression.spel.support.ReflectivePropertyAccessor;

/**
 * Extends ability of "dot" notation usage in expression language within cockpit configuration.
 * <p>
 * I.e.:<br>
 * property#{a.b.c} instead property#{a.property('b.c')}
 */
public class PropertyAwareDtoAccessor implements PropertyAccessor
{
	private final ReflectivePropertyAccessor reflectivePropertyAccessor = new ReflectivePropertyAccessor();

	@Override
	public boolean canRead(final EvaluationContext context, final Object target, final String name) throws AccessException
	{
		return target instanceof PropertyAwareDto;
	}

	@Override
	public TypedValue read(final EvaluationContext context, final Object target, final String name) throws AccessException
	{
		// Real bean getters take precedence, so a dto property with the same name as a getter is
		// never reached through a read.
		if (reflectivePropertyAccessor.canRead(context, target, name))
		{
			try
			{
				return reflectivePropertyAccessor.read(context, target, name);
			}
			catch (final AccessException accessException)
			{
				// fall back to the dto property below
			}
		}
		final PropertyAwareDto dto = (PropertyAwareDto) target;
		final Object value = dto.getProperty(name);
		return new TypedValue(value);
	}

	@Override
	public boolean canWrite(final EvaluationContext context, final Object target, final String name) throws AccessException
	{
		return target instanceof PropertyAwareDto;
	}

	@Override
	public void write(final EvaluationContext context, final Object target, final String name, final Object newValue)
			throws AccessException
	{
		if (reflectivePropertyAccessor.canWrite(context, target, name))
		{
			try
			{
				reflectivePropertyAccessor.write(context, target, name, newValue);
			}
			catch (final AccessException accessException)
			{
				// a failed reflective write is passed on to the caller
				throw accessException;
			}
		}
		else
		{
			final PropertyAwareDto dto = (PropertyAwareDto) target;
			// ObjectUtils.toString gives null for a null value and otherwise toString(), so an
			// Integer 5 is stored as "5".
			dto.setProperty(name, ObjectUtils.toString(newValue, null));
		}
	}

	@Override
	public Class[] getSpecificTargetClasses()
	{
		// Returning null marks this as a general accessor that Spring consults for any target
		// type, with canRead and canWrite doing the filtering.
		return null;
	}
}
