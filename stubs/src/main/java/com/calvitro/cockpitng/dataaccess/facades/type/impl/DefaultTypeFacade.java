/* Stand-in for the widget framework (not part of this project): data types from Java classes. A type code is a class's simple name when its package is one of the
   configured packages, else its full name. */
package com.calvitro.cockpitng.dataaccess.facades.type.impl;

import com.calvitro.cockpitng.dataaccess.facades.type.DataType;
import com.calvitro.cockpitng.dataaccess.facades.type.TypeFacade;
import com.calvitro.cockpitng.dataaccess.facades.type.exceptions.TypeNotFoundException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.StringUtils;

public class DefaultTypeFacade implements TypeFacade
{
	private List<String> packages = new ArrayList<>(Arrays.asList("java.lang", "java.util", "java.math"));

	@Override
	public DataType load(final String code) throws TypeNotFoundException
	{
		if (StringUtils.isBlank(code))
		{
			throw new TypeNotFoundException(code);
		}
		final List<String> candidates = new ArrayList<>();
		for (final String packageName : packages)
		{
			candidates.add(packageName + "." + code);
		}
		candidates.add(code);
		for (final String className : candidates)
		{
			try
			{
				return forClass(ClassUtils.getClass(getClass().getClassLoader(), className));
			}
			catch (final ClassNotFoundException e)
			{
				// next candidate
			}
		}
		throw new TypeNotFoundException(code);
	}

	protected DataType forClass(final Class<?> clazz)
	{
		final Class<?> type = ClassUtils.primitiveToWrapper(clazz);
		final String code = type.getPackage() != null && packages.contains(type.getPackage().getName()) ? type.getSimpleName()
				: type.getName();
		return new DataType(code, type, this::forClass);
	}

	public List<String> getPackages()
	{
		return packages;
	}

	/**
	 * The packages whose classes are known by their simple names, searched in this order.
	 */
	public void setPackages(final List<String> packages)
	{
		this.packages = packages;
	}
}
