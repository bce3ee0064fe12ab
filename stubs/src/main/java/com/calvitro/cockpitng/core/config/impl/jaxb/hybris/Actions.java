/*
 * Stand-in for the widget framework (not part of this project): the actions configuration read by the Actions
 * component.
 */
package com.calvitro.cockpitng.core.config.impl.jaxb.hybris;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <pre>
 * &lt;actions xmlns="http://www.calvitro.com/cockpitng/config/common"&gt;
 *   &lt;group qualifier="basic"&gt;
 *     &lt;action action-id="beanIdOrClassName" property="modelPath" renderer="beanIdOrClassName"&gt;
 *       &lt;parameter&gt;&lt;name&gt;manual&lt;/name&gt;&lt;value&gt;true&lt;/value&gt;&lt;/parameter&gt;
 *     &lt;/action&gt;
 *   &lt;/group&gt;
 * &lt;/actions&gt;
 * </pre>
 */
@XmlRootElement(name = "actions")
@XmlAccessorType(XmlAccessType.FIELD)
public class Actions
{
	@XmlElement(name = "group")
	private List<Group> groups = new ArrayList<>();

	public List<Group> getGroups()
	{
		return groups;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Group
	{
		@XmlAttribute
		private String qualifier;
		@XmlElement(name = "action")
		private List<Action> actions = new ArrayList<>();

		public String getQualifier()
		{
			return qualifier;
		}

		public List<Action> getActions()
		{
			return actions;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Action
	{
		@XmlAttribute(name = "action-id", required = true)
		private String actionId;
		@XmlAttribute
		private String property;
		@XmlAttribute
		private String renderer;
		@XmlElement(name = "parameter")
		private List<Parameter> parameters = new ArrayList<>();

		public String getActionId()
		{
			return actionId;
		}

		public String getProperty()
		{
			return property;
		}

		public String getRenderer()
		{
			return renderer;
		}

		public List<Parameter> getParameters()
		{
			return parameters;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Parameter
	{
		private String name;
		private String value;

		public String getName()
		{
			return name;
		}

		public String getValue()
		{
			return value;
		}
	}
}
