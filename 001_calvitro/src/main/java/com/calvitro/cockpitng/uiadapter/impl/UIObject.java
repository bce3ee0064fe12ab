package com.calvitro.cockpitng.uiadapter.impl;

import com.calvitro.cockpitng.uiadapter.UILazyLoadSupport;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.apache.commons.lang.WordUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generic wrapper for ui object representation.
 *
 * @param <K>
 *            type of underlying object.
 */
public class UIObject<K> extends HashMap<String, Object>
{
	private static final Logger LOG = LoggerFactory.getLogger(UIObject.class);

	private static final long serialVersionUID = -8557028371303046940L;

	/**
	 * Equality and hash code depend only on original, never on map entries, so original must not
	 * be null.
	 */
	private final K original;

	public UIObject(final K original)
	{
		this.original = original;
	}

	/**
	 * Getter-backed keys show up only here and in get; size, keySet and entrySet see only stored
	 * entries.
	 */
	@Override
	public boolean containsKey(final Object key)
	{
		// A key counts as present if stored, or if original has a matching no-arg getter, even one
		// returning null.
		final boolean containsKey = super.containsKey(key);
		if (!containsKey && key instanceof String)
		{
			for (final Method method : original.getClass().getMethods())
			{
				if (isAppropriateBeanGetter((String) key, method))
				{
					return true;
				}
			}
		}
		return containsKey;
	}

	@Override
	public boolean equals(final Object target)
	{
		return target instanceof UIObject && original.equals(((UIObject<?>) target).getOriginal());
	}

	@Override
	public Object get(final Object key)
	{
		// A stored null is treated like a missing key and falls through to the getter lookup.
		final Object result = super.get(key);
		if (result instanceof UILazyLoadSupport)
		{
			// Loaded each time; the result never replaces the stored entry.
			return ((UILazyLoadSupport) result).load();
		}
		else if (result == null && key instanceof String)
		{
			// The first matching public method wins; getMethods order is unspecified, so key(),
			// getKey() and isKey() may compete.
			for (final Method method : original.getClass().getMethods())
			{
				if (isAppropriateBeanGetter((String) key, method))
				{
					try
					{
						return method.invoke(original);
					}
					catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
					{
						// A failing getter is logged and read as null.
						LOG.warn("", e);
						return null;
					}
				}
			}
		}
		return result;
	}

	public K getOriginal()
	{
		return original;
	}

	@Override
	public int hashCode()
	{
		return original.hashCode();
	}

	/**
	 * Checks whether the method takes no parameters, returns a value and is named name/getName/isName.
	 *
	 * @param key
	 *            desired method(attribute) name.
	 * @param method
	 *            considered method.
	 * @return check result
	 */
	private boolean isAppropriateBeanGetter(final String key, final Method method)
	{
		return method.getParameterTypes().length == 0 && !method.getReturnType().equals(void.class)
				&& methodNameMatches(key, method.getName());
	}

	/**
	 * Check is expected key conforms to considered method name.
	 *
	 * @param key
	 *            desired method(attribute) name.
	 * @param methodName
	 *            considered method name.
	 * @return check result.
	 */
	private boolean methodNameMatches(final String key, final String methodName)
	{
		// Example: key "name" matches name(), getName() and isName(); key "class" matches
		// getClass(), so every UIObject has it.
		return methodName.equals(key) || ("get" + WordUtils.capitalize(key)).equals(methodName)
				|| ("is" + WordUtils.capitalize(key)).equals(methodName);
	}
}
