package com.calvitro.omsadmin.config.preferences.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "preference" })
@XmlRootElement(name = "preferences")
public class Preferences
{

	// Maps to the repeated preference children of the root preferences element.
	protected List<Preference> preference;

	/**
	 * Gets the value of the preference property.
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the
	 * JAXB object.
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getPreference().add(newItem);
	 * </pre>
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Preference }
	 */
	public List<Preference> getPreference()
	{
		if (preference == null)
		{
			// Created lazily, so getPreference never returns null.
			preference = new ArrayList<>();
		}
		return this.preference;
	}

	public void setPreference(final List<Preference> preference)
	{
		// Replaces the live list. After passing null, the next getPreference starts a new empty
		// list.
		this.preference = preference;
	}
}
