/*
 * Keeps the deprecated config-data type by extending the handler package's class of the same
 * simple name, so its four constructors only forward their arguments to the matching parent
 * constructors.
 */
package com.calvitro.cockpitng.service;

import java.io.Serializable;

/**
 * Represents login information item configuration
 * @deprecated use {@link com.calvitro.cockpitng.handler.login.LoginInformationConfigData} instead.
 */
@Deprecated
public class LoginInformationConfigData extends com.calvitro.cockpitng.handler.login.LoginInformationConfigData implements Serializable
{

	/**
	 * The parent must be named in full because it shares this class's simple name.
	 */
	public LoginInformationConfigData(final String key, final String name, final String type)
	{
		super(key, name, type);
	}

	public LoginInformationConfigData(final String key, final String name, final String type, final String value)
	{
		super(key, name, type, value);
	}

	/**
	 * Java picks this overload over the value one by argument type: an int is an index, a String a
	 * value.
	 */
	public LoginInformationConfigData(final String key, final String name, final String type, final int index)
	{
		super(key, name, type, index);
	}

	public LoginInformationConfigData(final String key, final String name, final String type, final String value,
											 final int index)
	{
		super(key, name, type, value, index);
	}
}
