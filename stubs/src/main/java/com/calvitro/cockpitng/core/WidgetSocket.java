/*
 * Stand-in for the widget framework (not part of this project): a socket of a widget, named by its id.
 */
package com.calvitro.cockpitng.core;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.FIELD)
public class WidgetSocket implements Serializable
{
	private static final long serialVersionUID = 1L;

	@XmlAttribute(required = true)
	private String id;

	public WidgetSocket()
	{
		// for JAXB
	}

	public WidgetSocket(final String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}

	@Override
	public String toString()
	{
		return id;
	}
}
