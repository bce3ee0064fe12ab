/*
 * Stand-in for the widget framework (not part of this project): a socket connection of the application layout
 * (<connection source=".." output=".." target=".." input=".."/>).
 */
package com.calvitro.cockpitng.engine.layout;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Data sent by widget {@link #getSource()} on its output socket {@link #getOutput()} goes to the input socket
 * {@link #getInput()} of widget {@link #getTarget()}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class WidgetConnection implements Serializable
{
	private static final long serialVersionUID = 1L;

	@XmlAttribute(required = true)
	private String source;
	@XmlAttribute(required = true)
	private String output;
	@XmlAttribute(required = true)
	private String target;
	@XmlAttribute(required = true)
	private String input;

	public String getSource()
	{
		return source;
	}

	public String getOutput()
	{
		return output;
	}

	public String getTarget()
	{
		return target;
	}

	public String getInput()
	{
		return input;
	}

	@Override
	public String toString()
	{
		return source + "." + output + " -> " + target + "." + input;
	}
}
