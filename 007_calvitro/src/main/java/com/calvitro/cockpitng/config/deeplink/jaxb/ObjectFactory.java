package com.calvitro.cockpitng.config.deeplink.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the
 * com.calvitro.cockpitng.config.deeplink.jaxb package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups.  Factory methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory
{


	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package:
	 * com.calvitro.cockpitng.config.deeplink.jaxb
	 *
	 */
	public ObjectFactory()
	{
		// Not needed
	}

	/**
	 * Create an instance of {@link DeepLink}
	 */
	public DeepLink createDeepLink()
	{
		// Returns an empty deep link; its mapping list is created on first access.
		return new DeepLink();
	}

	/**
	 * Create an instance of {@link AttributeMapping }
	 */
	public AttributeMapping createAttributeMapping()
	{
		// Source, target and merge mode all start null until set.
		return new AttributeMapping();
	}

}
