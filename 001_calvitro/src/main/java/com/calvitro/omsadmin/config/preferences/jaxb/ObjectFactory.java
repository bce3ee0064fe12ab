package com.calvitro.omsadmin.config.preferences.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface in the com.calvitro.omsadmin.config.preferences.jaxb package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of
 * schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups. Factory methods for each of these are
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory
{


	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.calvitro.omsadmin.config.preferences.jaxb
	 * 
	 */
	public ObjectFactory()
	{
		// this is intentionally blank
	}

	/**
	 * Create an instance of {@link Preferences }
	 * 
	 */
	public Preferences createPreferences()
	{
		// Returns a new empty instance with no fields set. List properties stay null until first
		// read through their getters.
		return new Preferences();
	}

	/**
	 * Create an instance of {@link Preference }
	 * 
	 */
	public Preference createPreference()
	{
		return new Preference();
	}

	/**
	 * Create an instance of {@link Editor }
	 * 
	 */
	public Editor createEditor()
	{
		// The Editor's parameter list is created on the first getParameter call.
		return new Editor();
	}

	/**
	 * Create an instance of {@link Parameter }
	 * 
	 */
	public Parameter createParameter()
	{
		return new Parameter();
	}
}
