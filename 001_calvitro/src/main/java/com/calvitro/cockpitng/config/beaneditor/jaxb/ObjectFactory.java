package com.calvitro.cockpitng.config.beaneditor.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the
 * com.calvitro.cockpitng.config.beaneditor.jaxb package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content.
 * The Java representation of XML content can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in
 * this class.
 * 
 */
@XmlRegistry
public class ObjectFactory
{

	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package:
	 * com.calvitro.cockpitng.config.beaneditor.jaxb
	 * 
	 */
	public ObjectFactory()
	{
	}

	/**
	 * Create an instance of {@link BeanEditor }
	 * 
	 */
	public BeanEditor createBeanEditor()
	{
		// Each method only calls the no-argument constructor, so every field of the new object
		// starts null and each getter's default applies.
		return new BeanEditor();
	}

	/**
	 * Create an instance of {@link Label }
	 * 
	 */
	public Label createLabel()
	{
		return new Label();
	}

	/**
	 * Create an instance of {@link FieldsGroup }
	 * 
	 */
	public FieldsGroup createFieldsGroup()
	{
		return new FieldsGroup();
	}

	/**
	 * Create an instance of {@link Field }
	 * 
	 */
	public Field createField()
	{
		return new Field();
	}

	/**
	 * Create an instance of {@link Param }
	 * 
	 */
	public Param createParam()
	{
		return new Param();
	}

}
