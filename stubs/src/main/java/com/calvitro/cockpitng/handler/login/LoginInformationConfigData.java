/* Stand-in for the widget framework (not part of this project): one configured item of login-time information. */
package com.calvitro.cockpitng.handler.login;

public class LoginInformationConfigData
{
	private final String key;
	private final String name;
	private final String type;
	private final String value;
	private final int index;

	public LoginInformationConfigData(final String key, final String name, final String type)
	{
		this(key, name, type, null, 0);
	}

	public LoginInformationConfigData(final String key, final String name, final String type, final String value)
	{
		this(key, name, type, value, 0);
	}

	public LoginInformationConfigData(final String key, final String name, final String type, final int index)
	{
		this(key, name, type, null, index);
	}

	public LoginInformationConfigData(final String key, final String name, final String type, final String value,
			final int index)
	{
		this.key = key;
		this.name = name;
		this.type = type;
		this.value = value;
		this.index = index;
	}

	public String getKey()
	{
		return key;
	}

	public String getName()
	{
		return name;
	}

	public String getType()
	{
		return type;
	}

	public String getValue()
	{
		return value;
	}

	public int getIndex()
	{
		return index;
	}
}
