/*
 * A plain bean holding a list, a set, a map and one value. Each setter stores its argument as
 * given and each getter returns it as is, so the tests see exactly the objects the extenders left
 * in place.
 */
package com.calvitro.cockpitng.core.util.impl;

import java.util.List;
import java.util.Map;
import java.util.Set;


/** A bean whose properties the extenders in property-extenders-spring.xml extend. */
public class PropertyHolder
{
	private List<Object> list;
	private Set<Object> set;
	private Map<String, Object> map;
	private Object value;

	public List<Object> getList()
	{
		return list;
	}

	public void setList(final List<Object> list)
	{
		this.list = list;
	}

	public Set<Object> getSet()
	{
		return set;
	}

	public void setSet(final Set<Object> set)
	{
		this.set = set;
	}

	public Map<String, Object> getMap()
	{
		return map;
	}

	public void setMap(final Map<String, Object> map)
	{
		this.map = map;
	}

	public Object getValue()
	{
		return value;
	}

	public void setValue(final Object value)
	{
		this.value = value;
	}
}
