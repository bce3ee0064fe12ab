/*
 * Holds a set of attribute values keyed by name, together with one active attribute name and a
 * separate active value. The constructor starts with an empty map and a null active value.
 */
package com.calvitro.cockpitng.editor;

import java.util.HashMap;
import java.util.Map;

public class ComposedEditorValue
{

	private String activeAttribute;
	private Object activeValue;
	private Map<String, Object> values;

	public ComposedEditorValue(String activeAttribute)
	{
		super();
		values = new HashMap<String, Object>();
		this.activeAttribute = activeAttribute;
	}

	public String getActiveAttribute()
	{
		return activeAttribute;
	}

	public Object getActiveValue()
	{
		return activeValue;
	}

	/**
	 * Returns the live map, not a copy, so changes a caller makes to it also change this object.
	 */
	public Map<String, Object> getValues()
	{
		return values;
	}

	public void removeAttribute(final String attribute)
	{
		if (values.containsKey(attribute))
		{
			values.remove(attribute);
		}
	}

	public void setActiveAttribute(final String activeAttribute)
	{
		this.activeAttribute = activeAttribute;
	}

	public void setActiveValue(final Object activeValue)
	{
		this.activeValue = activeValue;
	}

	public void setAttributeValue(final String attribute, final Object value)
	{
		values.put(attribute, value);
	}

	/**
	 * Stores the given map itself, so later calls to setAttributeValue and removeAttribute modify
	 * the caller's map.
	 */
	public void setValues(final Map<String, Object> values)
	{
		this.values = values;
	}
}
